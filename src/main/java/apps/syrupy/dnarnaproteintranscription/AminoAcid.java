/*
 * Represents one amino acid, or a stop or start marker, by a single normalized uppercase name, and
 * converts between that name and codons, table indexes and display forms. Instances come from the
 * constructor, which hands its text to setValue to turn one- and three-letter codes into full
 * names. They also come from the fromCodon and fromIndex factories, which pass fixed full names
 * through that same constructor. The output methods toOneLetter, toThreeLetter, codons and
 * fullName match the stored name against the same set of uppercase names, so a name outside that
 * set gives an empty string or an empty array. Equality depends only on the stored name.
 */
package apps.syrupy.dnarnaproteintranscription;

/**
 * A class to represent an Amino Acid.
 */
class AminoAcid {
    /**
     * Normalized uppercase name such as "LEUCINE", "STOP" or "START". It can also be the empty
     * string after an unknown one- or three-letter code, or any other trimmed uppercase text of
     * another length, which setValue keeps unchanged.
     */
    private String aminoName;

    /**
     * Accepts a full name, a one-letter code or a three-letter code in any case; all normalization
     * happens in setValue, and a null name throws a NullPointerException from trim().
     */
    AminoAcid(String name) {
        setValue( name );
    }

    /**
     * Gets the AminoAcid from the codon.
     *
     * @param codon the codon
     * @return the AminoAcid specified by the codon or null if there is no AminoAcid for the codon.
     */
    static AminoAcid fromCodon(String codon) {
        // Trimming and uppercasing let " atg" and "Atg" both match "ATG". The codons are written
        // with T, so an RNA codon such as "AUG" matches nothing and returns null.
        codon = codon.trim().toUpperCase();

        // Each match builds a new instance from a full uppercase name, which setValue keeps as it
        // is because every such name is longer than three characters.
        if (codon.equals("TTT")) return new AminoAcid("PHENYLALANINE");
        if (codon.equals("TTC")) return new AminoAcid("PHENYLALANINE");

        if (codon.equals("TTA")) return new AminoAcid("LEUCINE");
        if (codon.equals("TTG")) return new AminoAcid("LEUCINE");

        if (codon.equals("CTT")) return new AminoAcid("LEUCINE");
        if (codon.equals("CTC")) return new AminoAcid("LEUCINE");
        if (codon.equals("CTA")) return new AminoAcid("LEUCINE");
        if (codon.equals("CTG")) return new AminoAcid("LEUCINE");


        if (codon.equals("ATT")) return new AminoAcid("ISOLEUCINE");
        if (codon.equals("ATC")) return new AminoAcid("ISOLEUCINE");
        if (codon.equals("ATA")) return new AminoAcid("ISOLEUCINE");

        // ATG maps to METHIONINE; no codon yields the START name, which only comes from the code
        // "STR" or the name "START" passed to the constructor.
        if (codon.equals("ATG")) return new AminoAcid("METHIONINE");

        if (codon.equals("GTT")) return new AminoAcid("VALINE");
        if (codon.equals("GTC")) return new AminoAcid("VALINE");
        if (codon.equals("GTA")) return new AminoAcid("VALINE");
        if (codon.equals("GTG")) return new AminoAcid("VALINE");

        if (codon.equals("TCT")) return new AminoAcid("SERINE");
        if (codon.equals("TCC")) return new AminoAcid("SERINE");
        if (codon.equals("TCA")) return new AminoAcid("SERINE");
        if (codon.equals("TCG")) return new AminoAcid("SERINE");

        if (codon.equals("CCT")) return new AminoAcid("PROLINE");
        if (codon.equals("CCC")) return new AminoAcid("PROLINE");
        if (codon.equals("CCA")) return new AminoAcid("PROLINE");
        if (codon.equals("CCG")) return new AminoAcid("PROLINE");

        if (codon.equals("ACT")) return new AminoAcid("THREONINE");
        if (codon.equals("ACC")) return new AminoAcid("THREONINE");
        if (codon.equals("ACA")) return new AminoAcid("THREONINE");
        if (codon.equals("ACG")) return new AminoAcid("THREONINE");

        if (codon.equals("GCT")) return new AminoAcid("ALANINE");
        if (codon.equals("GCC")) return new AminoAcid("ALANINE");
        if (codon.equals("GCA")) return new AminoAcid("ALANINE");
        if (codon.equals("GCG")) return new AminoAcid("ALANINE");

        if (codon.equals("TAT")) return new AminoAcid("TYROSINE");
        if (codon.equals("TAC")) return new AminoAcid("TYROSINE");

        // Stop codons become a STOP instance rather than null, so callers can tell a stop apart
        // from unreadable input.
        if (codon.equals("TAA")) return new AminoAcid("STOP");
        if (codon.equals("TAG")) return new AminoAcid("STOP");

        if (codon.equals("CAT")) return new AminoAcid("HISTIDINE");
        if (codon.equals("CAC")) return new AminoAcid("HISTIDINE");

        if (codon.equals("CAA")) return new AminoAcid("GLUTAMINE");
        if (codon.equals("CAG")) return new AminoAcid("GLUTAMINE");

        if (codon.equals("AAT")) return new AminoAcid("ASPARAGINE");
        if (codon.equals("AAC")) return new AminoAcid("ASPARAGINE");

        if (codon.equals("AAA")) return new AminoAcid("LYSINE");
        if (codon.equals("AAG")) return new AminoAcid("LYSINE");

        if (codon.equals("GAT")) return new AminoAcid("ASPARTIC ACID");
        if (codon.equals("GAC")) return new AminoAcid("ASPARTIC ACID");

        if (codon.equals("GAA")) return new AminoAcid("GLUTAMIC ACID");
        if (codon.equals("GAG")) return new AminoAcid("GLUTAMIC ACID");

        if (codon.equals("TGT")) return new AminoAcid("CYSTEINE");
        if (codon.equals("TGC")) return new AminoAcid("CYSTEINE");

        // TGA is the third codon mapped to STOP, matching the three listed by codons() for that
        // name.
        if (codon.equals("TGA")) return new AminoAcid("STOP");

        if (codon.equals("TGG")) return new AminoAcid("TRYPTOPHAN");

        if (codon.equals("CGT")) return new AminoAcid("ARGININE");
        if (codon.equals("CGC")) return new AminoAcid("ARGININE");
        if (codon.equals("CGA")) return new AminoAcid("ARGININE");
        if (codon.equals("CGG")) return new AminoAcid("ARGININE");

        if (codon.equals("AGT")) return new AminoAcid("SERINE");
        if (codon.equals("AGC")) return new AminoAcid("SERINE");

        if (codon.equals("AGA")) return new AminoAcid("ARGININE");
        if (codon.equals("AGG")) return new AminoAcid("ARGININE");

        if (codon.equals("GGT")) return new AminoAcid("GLYCINE");
        if (codon.equals("GGC")) return new AminoAcid("GLYCINE");
        if (codon.equals("GGA")) return new AminoAcid("GLYCINE");
        if (codon.equals("GGG")) return new AminoAcid("GLYCINE");

        // Reached for any string that is not one of the listed triplets, such as one containing N
        // or U, or one of the wrong length.
        return null;
    }

    /**
     * Gets the AminoAcid from the position in the list of Amino Acids.
     *
     * @param ndx the index in the Amino Acid list. The index starts with zero and is assigned as follows:
     * 0  Phenylalanine    = Phe or F
     * 1  Leucine          = Leu or L
     * 2  Isoleucine       = Ile or I
     * 3  Methionine       = Met or M
     * 4  Valine           = Val or V
     * 5  Serine           = Ser or S
     * 6  Proline          = Pro or P
     * 7  Threonine        = Thr or T
     * 8  Alanine          = Ala or A
     * 9  Tyrosine         = Tyr or Y
     * 10 Histidine        = His or H
     * 11 Glutamine        = Gln or Q
     * 12 Asparagine       = Asn or N
     * 13 Lysine           = Lys or K
     * 14 Aspartic acid    = Asp or D
     * 15 Glutamic acid    = Glu or E
     * 16 Cysteine         = Cys or C
     * 17 Tryptophan       = Trp or W
     * 18 Arginine         = Arg or R
     * 19 Glycine          = Gly or G
     * 20 Stop
     *
     * @return the AminoAcid specified by the index.
     */
    static AminoAcid fromIndex(int ndx) {
        // Indexes follow the order in the comment above, with 20 for STOP; START has no index.
        switch (ndx) {
            case 0:
                return new AminoAcid("PHENYLALANINE");
            case 1:
                return new AminoAcid("LEUCINE");
            case 2:
                return new AminoAcid("ISOLEUCINE");
            case 3:
                return new AminoAcid("METHIONINE");
            case 4:
                return new AminoAcid("VALINE");
            case 5:
                return new AminoAcid("SERINE");
            case 6:
                return new AminoAcid("PROLINE");
            case 7:
                return new AminoAcid("THREONINE");
            case 8:
                return new AminoAcid("ALANINE");
            case 9:
                return new AminoAcid("TYROSINE");
            case 10:
                return new AminoAcid("HISTIDINE");
            case 11:
                return new AminoAcid("GLUTAMINE");
            case 12:
                return new AminoAcid("ASPARAGINE");
            case 13:
                return new AminoAcid("LYSINE");
            case 14:
                return new AminoAcid("ASPARTIC ACID");
            case 15:
                return new AminoAcid("GLUTAMIC ACID");
            case 16:
                return new AminoAcid("CYSTEINE");
            case 17:
                return new AminoAcid("TRYPTOPHAN");
            case 18:
                return new AminoAcid("ARGININE");
            case 19:
                return new AminoAcid("GLYCINE");
            case 20:
                return new AminoAcid("STOP");
        }
        // Any index below 0 or above 20 falls through to null.
        return null;
    }

    /**
     * Used only by setValue for one-character names. There is no letter for STOP or START, so "*"
     * (what toOneLetter returns for STOP) and any other unmatched letter give the empty string,
     * which the output methods then turn into empty results.
     */
    private static String fromOneLetter(String letter) {
        letter = letter.trim().toUpperCase();
        if (letter.equals("F")) return "PHENYLALANINE";
        if (letter.equals("L")) return "LEUCINE";
        if (letter.equals("I")) return "ISOLEUCINE";
        if (letter.equals("M")) return "METHIONINE";
        if (letter.equals("V")) return "VALINE";
        if (letter.equals("S")) return "SERINE";
        if (letter.equals("P")) return "PROLINE";
        if (letter.equals("T")) return "THREONINE";
        if (letter.equals("A")) return "ALANINE";
        if (letter.equals("Y")) return "TYROSINE";
        if (letter.equals("H")) return "HISTIDINE";
        if (letter.equals("Q")) return "GLUTAMINE";
        if (letter.equals("N")) return "ASPARAGINE";
        if (letter.equals("K")) return "LYSINE";
        if (letter.equals("D")) return "ASPARTIC ACID";
        if (letter.equals("E")) return "GLUTAMIC ACID";
        if (letter.equals("C")) return "CYSTEINE";
        if (letter.equals("W")) return "TRYPTOPHAN";
        if (letter.equals("R")) return "ARGININE";
        if (letter.equals("G")) return "GLYCINE";
        return "";
    }

    /**
     * Used only by setValue for three-character names. Besides the twenty standard codes it maps
     * "STP" to STOP and "STR" to START, and it returns the empty string for anything else, for
     * example "XYZ".
     */
    private static String fromThreeLetter(String letter) {
        letter = letter.trim().toUpperCase();
        if (letter.equals("PHE")) return "PHENYLALANINE";
        if (letter.equals("LEU")) return "LEUCINE";
        if (letter.equals("ILE")) return "ISOLEUCINE";
        if (letter.equals("MET")) return "METHIONINE";
        if (letter.equals("VAL")) return "VALINE";
        if (letter.equals("SER")) return "SERINE";
        if (letter.equals("PRO")) return "PROLINE";
        if (letter.equals("THR")) return "THREONINE";
        if (letter.equals("ALA")) return "ALANINE";
        if (letter.equals("TYR")) return "TYROSINE";
        if (letter.equals("HIS")) return "HISTIDINE";
        if (letter.equals("GLN")) return "GLUTAMINE";
        if (letter.equals("ASN")) return "ASPARAGINE";
        if (letter.equals("LYS")) return "LYSINE";
        if (letter.equals("ASP")) return "ASPARTIC ACID";
        if (letter.equals("GLU")) return "GLUTAMIC ACID";
        if (letter.equals("CYS")) return "CYSTEINE";
        if (letter.equals("TRP")) return "TRYPTOPHAN";
        if (letter.equals("ARG")) return "ARGININE";
        if (letter.equals("GLY")) return "GLYCINE";
        if (letter.equals("STP")) return "STOP";
        if (letter.equals("STR")) return "START";
        return "";
    }

    /**
     * Maps the stored name back to its single letter. STOP gives "*", START gives the
     * five-character "Start", and an unknown or empty name gives "".
     */
    String toOneLetter() {
        if (aminoName.equals("PHENYLALANINE")) return "F";
        if (aminoName.equals("LEUCINE")) return "L";
        if (aminoName.equals("ISOLEUCINE")) return "I";
        if (aminoName.equals("METHIONINE")) return "M";
        if (aminoName.equals("VALINE")) return "V";
        if (aminoName.equals("SERINE")) return "S";
        if (aminoName.equals("PROLINE")) return "P";
        if (aminoName.equals("THREONINE")) return "T";
        if (aminoName.equals("ALANINE")) return "A";
        if (aminoName.equals("TYROSINE")) return "Y";
        if (aminoName.equals("HISTIDINE")) return "H";
        if (aminoName.equals("GLUTAMINE")) return "Q";
        if (aminoName.equals("ASPARAGINE")) return "N";
        if (aminoName.equals("LYSINE")) return "K";
        if (aminoName.equals("ASPARTIC ACID")) return "D";
        if (aminoName.equals("GLUTAMIC ACID")) return "E";
        if (aminoName.equals("CYSTEINE")) return "C";
        if (aminoName.equals("TRYPTOPHAN")) return "W";
        if (aminoName.equals("ARGININE")) return "R";
        if (aminoName.equals("GLYCINE")) return "G";
        if (aminoName.equals("STOP")) return "*";
        if (aminoName.equals("START")) return "Start";
        return "";
    }

    /**
     * Returns mixed-case codes such as "Leu". STOP gives "Stop" rather than the "STP" that
     * fromThreeLetter accepts, yet passing "Stop" to the constructor still gives STOP, because its
     * four characters skip the code lookup and uppercase to "STOP".
     */
    String toThreeLetter() {
        if (aminoName.equals("PHENYLALANINE")) return "Phe";
        if (aminoName.equals("LEUCINE")) return "Leu";
        if (aminoName.equals("ISOLEUCINE")) return "Ile";
        if (aminoName.equals("METHIONINE")) return "Met";
        if (aminoName.equals("VALINE")) return "Val";
        if (aminoName.equals("SERINE")) return "Ser";
        if (aminoName.equals("PROLINE")) return "Pro";
        if (aminoName.equals("THREONINE")) return "Thr";
        if (aminoName.equals("ALANINE")) return "Ala";
        if (aminoName.equals("TYROSINE")) return "Tyr";
        if (aminoName.equals("HISTIDINE")) return "His";
        if (aminoName.equals("GLUTAMINE")) return "Gln";
        if (aminoName.equals("ASPARAGINE")) return "Asn";
        if (aminoName.equals("LYSINE")) return "Lys";
        if (aminoName.equals("ASPARTIC ACID")) return "Asp";
        if (aminoName.equals("GLUTAMIC ACID")) return "Glu";
        if (aminoName.equals("CYSTEINE")) return "Cys";
        if (aminoName.equals("TRYPTOPHAN")) return "Trp";
        if (aminoName.equals("ARGININE")) return "Arg";
        if (aminoName.equals("GLYCINE")) return "Gly";
        if (aminoName.equals("STOP")) return "Stop";
        if (aminoName.equals("START")) return "Start";
        return "";
    }

    /**
     * Returns a new array on each call. For the twenty amino acids and STOP it lists the same
     * codons that fromCodon maps to that name, for example six for LEUCINE. START lists ATG, which
     * fromCodon turns into METHIONINE, and an unknown name gives an empty array.
     */
    String[] codons() {
        if (aminoName.equals("PHENYLALANINE")) return new String[]{"TTT", "TTC"};
        if (aminoName.equals("LEUCINE")) return new String[]{"TTA", "TTG", "CTT", "CTC", "CTA", "CTG"};
        if (aminoName.equals("ISOLEUCINE")) return new String[]{"ATT", "ATC", "ATA"};
        if (aminoName.equals("METHIONINE")) return new String[]{"ATG"};
        if (aminoName.equals("VALINE")) return new String[]{"GTT", "GTC", "GTA", "GTG"};
        if (aminoName.equals("SERINE")) return new String[]{"TCT", "TCC", "TCA", "TCG", "AGT", "AGC"};
        if (aminoName.equals("PROLINE")) return new String[]{"CCT", "CCC", "CCA", "CCG"};
        if (aminoName.equals("THREONINE")) return new String[]{"ACT", "ACC", "ACA", "ACG"};
        if (aminoName.equals("ALANINE")) return new String[]{"GCT", "GCC", "GCA", "GCG"};
        if (aminoName.equals("TYROSINE")) return new String[]{"TAT", "TAC"};
        if (aminoName.equals("HISTIDINE")) return new String[]{"CAT", "CAC"};
        if (aminoName.equals("GLUTAMINE")) return new String[]{"CAA", "CAG"};
        if (aminoName.equals("ASPARAGINE")) return new String[]{"AAT", "AAC"};
        if (aminoName.equals("LYSINE")) return new String[]{"AAA", "AAG"};
        if (aminoName.equals("ASPARTIC ACID")) return new String[]{"GAT", "GAC"};
        if (aminoName.equals("GLUTAMIC ACID")) return new String[]{"GAA", "GAG"};
        if (aminoName.equals("CYSTEINE")) return new String[]{"TGT", "TGC"};
        if (aminoName.equals("TRYPTOPHAN")) return new String[]{"TGG"};
        if (aminoName.equals("ARGININE")) return new String[]{"CGT", "CGC", "CGA", "CGG", "AGA", "AGG"};
        if (aminoName.equals("GLYCINE")) return new String[]{"GGT", "GGC", "GGA", "GGG"};
        if (aminoName.equals("STOP")) return new String[]{"TAA", "TGA", "TAG"};
        if (aminoName.equals("START")) return new String[]{"ATG"};
        return new String[]{};
    }

    /**
     * Gives the display name with only its first letter capitalized. The two acid names keep their
     * inner space ("Aspartic acid"), and an unknown name gives "".
     */
    String fullName() {
        if (aminoName.equals("PHENYLALANINE")) return "Phenylalanine";
        if (aminoName.equals("LEUCINE")) return "Leucine";
        if (aminoName.equals("ISOLEUCINE")) return "Isoleucine";
        if (aminoName.equals("METHIONINE")) return "Methionine";
        if (aminoName.equals("VALINE")) return "Valine";
        if (aminoName.equals("SERINE")) return "Serine";
        if (aminoName.equals("PROLINE")) return "Proline";
        if (aminoName.equals("THREONINE")) return "Threonine";
        if (aminoName.equals("ALANINE")) return "Alanine";
        if (aminoName.equals("TYROSINE")) return "Tyrosine";
        if (aminoName.equals("HISTIDINE")) return "Histidine";
        if (aminoName.equals("GLUTAMINE")) return "Glutamine";
        if (aminoName.equals("ASPARAGINE")) return "Asparagine";
        if (aminoName.equals("LYSINE")) return "Lysine";
        if (aminoName.equals("ASPARTIC ACID")) return "Aspartic acid";
        if (aminoName.equals("GLUTAMIC ACID")) return "Glutamic acid";
        if (aminoName.equals("CYSTEINE")) return "Cysteine";
        if (aminoName.equals("TRYPTOPHAN")) return "Tryptophan";
        if (aminoName.equals("ARGININE")) return "Arginine";
        if (aminoName.equals("GLYCINE")) return "Glycine";
        if (aminoName.equals("STOP")) return "Stop";
        if (aminoName.equals("START")) return "Start";
        return "";
    }

    /**
     * Normalizes first, then picks a lookup by length. For example, " leu " becomes "LEU" and then
     * "LEUCINE", "w" becomes "TRYPTOPHAN", and "Glycine" stays "GLYCINE". Any length other than 1
     * or 3 keeps the uppercased text as it is, so a misspelled full name is stored unchanged
     * rather than cleared.
     */
    void setValue(String name) {
        aminoName = name.trim().toUpperCase();
        switch (aminoName.length()) {
            case 1:
                aminoName = fromOneLetter(aminoName);
                break;
            case 3:
                aminoName = fromThreeLetter(aminoName);
                break;
            // Full names, and lengths such as 0 or 2, take this branch; an empty string stays
            // empty.
            default:
                return;
        }
    }

    /**
     * Two instances are equal when their stored names match. Objects built from "L", "Leu" and
     * "leucine" are therefore equal, and two unknown one-letter codes, both stored as "", are
     * equal as well.
     */
    @Override
    public boolean equals(Object aa) {
        // Anything that is not an AminoAcid, including null, is unequal because instanceof is
        // false for it.
        if (aa instanceof AminoAcid) {
            return aminoName.equals(((AminoAcid) aa).aminoName);
        } else {
            return false;
        }
    }
}
