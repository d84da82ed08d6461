// Stand-in for the consent SDK's request parameters and their builder (the consent service is
// not rebuilt here, so the parameters carry nothing it would read).
package b4;

public class d_2 {
    public static class a_2 {
        /** Tags the request as coming from a user under the age of consent. */
        public a_2 b(boolean underAgeOfConsent) {
            return this;
        }

        /** Builds the parameters. */
        public d_2 a() {
            return new d_2();
        }
    }
}
