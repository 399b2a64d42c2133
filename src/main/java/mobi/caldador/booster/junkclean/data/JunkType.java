package mobi.caldador.booster.junkclean.data;

/**
 * The five kinds of junk the scanner looks for.
 */
public enum JunkType {
    APPCACHE, ADCACHE, RESIDUALJUNK, OBSOLUTEAPK, MEMORYJUNK
}
