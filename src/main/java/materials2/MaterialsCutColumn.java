/*
 * Holds one column with an id, a name, a numeric type and nested child columns.
 */
package materials2;

import java.util.List;
import java.util.Objects;

/**
 * 分栏类型 MaterialsCutColumn
 */
public final class MaterialsCutColumn {

	// 分栏id
	public String columnId;
	// 分栏名称
	public String columnName;

	public List<MaterialsCutColumn> children;

	public int type;

	@Override
	public String toString() {
		return "MaterialsCutColumn{" +
				"columnId='" + columnId + '\'' +
				", columnName='" + columnName + '\'' +
				", contents=null" +
				", children=, type=" + type +
				'}';
	}

	/**
	 * Equality uses type, columnId and columnName only; children never take part.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		MaterialsCutColumn that = (MaterialsCutColumn) o;
		return type == that.type && Objects.equals(columnId, that.columnId) && Objects.equals(columnName, that.columnName);
	}

	@Override
	public int hashCode() {
		// Hashes the same three fields as equals plus a fixed null, so equal objects share a hash.
		return Objects.hash(columnId, columnName, null, type);
	}

	public int getType() {
		return type;
	}
}
