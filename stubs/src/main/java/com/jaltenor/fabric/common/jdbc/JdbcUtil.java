// Stand-in for the platform's common library (com.jaltenor.fabric.common), which can't be had here:
// the Java class of each java.sql.Types code, as the JDBC specification maps them to object types.
package com.jaltenor.fabric.common.jdbc;

import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.RowId;
import java.sql.SQLXML;
import java.sql.Struct;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.time.OffsetDateTime;
import java.time.OffsetTime;

public class JdbcUtil {
    private JdbcUtil() {
    }

    /**
     * An unknown code gives Object.
     */
    public static Class<?> javaTypeByTypeID(int type) {
        switch (type) {
            case Types.CHAR: case Types.VARCHAR: case Types.LONGVARCHAR:
            case Types.NCHAR: case Types.NVARCHAR: case Types.LONGNVARCHAR:
                return String.class;
            case Types.NUMERIC: case Types.DECIMAL:
                return BigDecimal.class;
            case Types.BIT: case Types.BOOLEAN:
                return Boolean.class;
            case Types.TINYINT: case Types.SMALLINT: case Types.INTEGER:
                return Integer.class;
            case Types.BIGINT:
                return Long.class;
            case Types.REAL:
                return Float.class;
            case Types.FLOAT: case Types.DOUBLE:
                return Double.class;
            case Types.BINARY: case Types.VARBINARY: case Types.LONGVARBINARY:
                return byte[].class;
            case Types.DATE:
                return java.sql.Date.class;
            case Types.TIME:
                return Time.class;
            case Types.TIMESTAMP:
                return Timestamp.class;
            case Types.TIME_WITH_TIMEZONE:
                return OffsetTime.class;
            case Types.TIMESTAMP_WITH_TIMEZONE:
                return OffsetDateTime.class;
            case Types.CLOB:
                return Clob.class;
            case Types.NCLOB:
                return NClob.class;
            case Types.BLOB:
                return Blob.class;
            case Types.ARRAY:
                return Array.class;
            case Types.STRUCT:
                return Struct.class;
            case Types.REF:
                return Ref.class;
            case Types.DATALINK:
                return URL.class;
            case Types.ROWID:
                return RowId.class;
            case Types.SQLXML:
                return SQLXML.class;
            default:
                return Object.class;
        }
    }
}
