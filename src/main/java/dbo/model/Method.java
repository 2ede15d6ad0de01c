/*
 * Holds one method description as six strings (type, name, parameters, body, return and override
 * marker). Each string is set and read only through its own setter and getter, with no checks, so
 * any of them may be null.
 */
package dbo.model;

public class Method {

	private String methodType ;

	private String methodName ;

	private String methodPrm ;

	private String methodBody ;

	private String rtn ;

	private String override ;

	public String getMethodType() {
		return methodType;
	}

	public void setMethodType(String methodType) {
		this.methodType = methodType;
	}

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public String getMethodPrm() {
		return methodPrm;
	}

	public void setMethodPrm(String methodPrm) {
		this.methodPrm = methodPrm;
	}

	public String getMethodBody() {
		return methodBody;
	}

	public void setMethodBody(String methodBody) {
		this.methodBody = methodBody;
	}

	public String getRtn() {
		return rtn;
	}

	public void setRtn(String rtn) {
		this.rtn = rtn;
	}

	public String getOverride() {
		return override;
	}

	public void setOverride(String override) {
		this.override = override;
	}
}
