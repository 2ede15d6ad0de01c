/*
 * Declares a class that holds no members.
 */
package Dt.Lsn;

public class SQLUtil {
}
