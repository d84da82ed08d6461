// Stand-in for the consent SDK's form error (the consent service is not rebuilt here).
package b4;

public class e_2 {
}
