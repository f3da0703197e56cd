// Stand-in for AspectJ's JoinPoint under an obfuscated name (vo.c; j = getArgs): what an advice is handed.
package vo;

public interface c {
    /** getArgs(). */
    Object[] j();
}
