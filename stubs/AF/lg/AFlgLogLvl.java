// Stand-in for the platform's AF.lg.AFlgLogLvl: the log levels the code writes with.
package AF.lg;

public enum AFlgLogLvl {
	ERROR, INFO
}
