package mobi.caldador.booster.junkclean.process;

/**
 * A running process found by the booster's scanners. AppEntity.ProcessInfoWrapper holds one; no
 * member is used yet.
 */
public class ProcessInfo {
}
