package apps.syrupy.dnarnaproteintranscription;

/**
 * Main application class.
 */
public class SyrupyApplication extends i0.b_2 {

}
