package dbo.model;

/**
 * 类型枚举
 */
public enum PropertyType {

	//byte, short, int, long, boolean, float, double, String
	Byte,
	Short,
	Int,
	Long,
	Boolean,
	Float,
	Double,
	String,
	/**
	 * ByteArray and Date go beyond the scalar types listed above.
	 */
	ByteArray,
	Date;
}
