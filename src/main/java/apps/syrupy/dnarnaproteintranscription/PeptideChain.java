package apps.syrupy.dnarnaproteintranscription;

import java.util.ArrayList;

/**
 * Peptide chain class.
 */
class PeptideChain extends ArrayList<AminoAcid> {
    public enum Format {ONELETTER, THREELETTERS, FULL }

    public String separator = "-";
    public Format format = Format.THREELETTERS;

    public static PeptideChain fromNucleotides( String nucleotides ) {
        nucleotides = TranscriptionUtils.stripSeparators(nucleotides);
        PeptideChain peptideChain = new PeptideChain();
        for (int ndx = 0; ndx < nucleotides.length(); ndx += 3) {
            String codon = nucleotides.substring(ndx, Math.min(nucleotides.length(), ndx + 3)).trim().toUpperCase();
            if ( codon.length() == 3 ) {
                peptideChain.add(AminoAcid.fromCodon(codon));
            }
        }
        return peptideChain;
    }

    /**
     * Sets the format used to display the peptide chain.
     * @param format the format of the peptide chain.
     */
    public void setFormat( Format format ) {
        this.format = format;
    }

    /**
     * Sets the separator used to display the peptide chain.
     * @param separator the separator used in displaying the peptide chain.
     */
    public void setSeparator(String separator ) {
        this.separator = separator;
    }

    public String toOneLetterString() {
        StringBuilder oneLetterNames = new StringBuilder();
        for( AminoAcid aminoAcid : this ) {
            if ( oneLetterNames.length() > 0 ) {
                oneLetterNames.append( separator );
            }
            oneLetterNames.append( aminoAcid.toOneLetter());
        }
        // if the separator is empty, scrub out all spaces
        if ( separator.length() == 0 ) {
            return oneLetterNames.toString().replace(" ", "" );
        } else {
            return oneLetterNames.toString();
        }
    }

    public String toThreeLetterString() {
        StringBuilder threeLetterNames = new StringBuilder();
        for( AminoAcid aminoAcid : this ) {
            if ( threeLetterNames.length() > 0 ) {
                threeLetterNames.append( separator );
            }
            threeLetterNames.append( aminoAcid.toThreeLetter());
        }
        // if the separator is empty, scrub out all spaces
        if ( separator.length() == 0 ) {
            return threeLetterNames.toString().replace(" ", "" );
        } else {
            return threeLetterNames.toString();
        }
    }

    public String toFullNameString() {
        StringBuilder fullNames = new StringBuilder();
        for( AminoAcid aminoAcid : this ) {
            if ( fullNames.length() > 0 ) {
                fullNames.append( separator );
            }
            fullNames.append( aminoAcid.fullName());
        }
        // if the separator is empty, scrub out all spaces
        if ( separator.length() == 0 ) {
            return fullNames.toString().replace(" ", "" );
        } else {
            return fullNames.toString();
        }
    }

    @Override
    public String toString() {
        switch( format ) {
            case THREELETTERS:
                return toThreeLetterString();
            case ONELETTER:
                return toOneLetterString();
            case FULL:
                return toFullNameString();
            default:
                return toThreeLetterString();
        }
    }
}
