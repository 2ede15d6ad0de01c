/*
 * Declares an empty class with no members.
 */
package Dc.parse;

public class DcMutilCodeGenerator
{
}
