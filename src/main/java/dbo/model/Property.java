/*
 * Plain holder for one property's name, Java type and annotation list; setters store the given
 * references unchanged, and every field stays null until set.
 */
package dbo.model;

import java.util.List;

/**
 * One property of a generated entity: its name, Java type and annotations.
 */
public class Property {

	private String propertyName;

	private String javaType;

	private List<String> annotate;

	public String getPropertyName() {
		return propertyName;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	public String getJavaType() {
		return javaType;
	}

	public void setJavaType(String javaType) {
		this.javaType = javaType;
	}

	public List<String> getAnnotate() {
		return annotate;
	}

	public void setAnnotate(List<String> annotate) {
		this.annotate = annotate;
	}
}
