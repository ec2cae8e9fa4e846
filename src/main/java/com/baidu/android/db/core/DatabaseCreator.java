/*
 * Turns TableSchema subclasses into SQLite DDL by reflection and uses it to create and upgrade
 * tables. generateCreateTableSQL maps each declared field, via resolveSQLType and its annotations,
 * into one column of a CREATE TABLE statement, then appends CREATE INDEX statements, all ending in
 * semicolons; createTable splits that text and runs each piece. upgradeTable reads the stored
 * CREATE statement from sqlite_master and compares its column definitions as text with freshly
 * generated ones. It then either adds columns with ALTER TABLE or, when columns disappeared,
 * copies the data through a temporary table in doTransformData.
 */
package com.baidu.android.db.core;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.baidu.homework.base.AppContext;
import com.baidu.homework.common.log.BaseLogger;

import java.lang.annotation.Annotation;
import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * 根据表结构类生成表结构.
 */
public class DatabaseCreator {
    private static final BaseLogger log = BaseLogger.getLogger("DatabaseCreator");

    /**
     * SQLite storage class names written into column definitions; generateDefault also compares
     * against the BLOB one to refuse defaults.
     */
    private static final String COLUMN_TYPE_TEXT = "TEXT";
    private static final String COLUMN_TYPE_INTEGER = "INTEGER";
    private static final String COLUMN_TYPE_REAL = "REAL";
    private static final String COLUMN_TYPE_BLOB = "BLOB";

    /**
     * Constraint annotation classes in ranked order; getColumnPriority reports a class's position
     * here, and the annotation sort in generateCreateTableSQL compares those positions.
     */
    private static final ArrayList<Type> COLUMN_PRIORITY = new ArrayList<Type>();
    /**
     * Suffix of the temporary table doTransformData builds with the new schema before renaming it
     * over the original.
     */
    private static final String TMP_SUFFIX = "_tmp";

    static {
        COLUMN_PRIORITY.add(PrimaryKey.class);
        COLUMN_PRIORITY.add(Unique.class);
        COLUMN_PRIORITY.add(NotNull.class);
        COLUMN_PRIORITY.add(Default.class);
    }

    /**
     * 映射Java类型到SQLite存储类型(但boolean型会映射为INTEGER型，而SQLite是无此类型的，需映射为 0，1).
     * <p/>
     * Java类型 | SQLite存储类型
     * boolean byte short int long enum -> INTEGER
     * String -> TEXT
     * float double -> REAL
     * ArrayList HashMap array -> BLOB
     *
     * @param c 字段类型
     * @return 存储类型，不支持时为null
     */
    private static String resolveSQLType(Class c) {
        if (c == String.class) {
            return COLUMN_TYPE_TEXT;
        }

        // All integer-like Java types and enums share INTEGER; booleans are stored as 0 or 1, as
        // generateDefault shows for their defaults.
        if (c == boolean.class || c == Boolean.class
                || c == byte.class || c == Byte.class
                || c == short.class || c == Short.class
                || c == int.class || c == Integer.class
                || c == long.class || c == Long.class
                || c.isEnum()) {
            return COLUMN_TYPE_INTEGER;
        }

        if (c == double.class || c == Double.class
                || c == float.class || c == Float.class) {
            return COLUMN_TYPE_REAL;
        }

        // Matching is by exact class, so a field declared as List, Map or a subclass of ArrayList
        // is not BLOB and falls through to null.
        if (c == ArrayList.class
                || c == HashMap.class
                || c.isArray()) {
            return COLUMN_TYPE_BLOB;
        }

        if (c.isEnum()) {
            return COLUMN_TYPE_INTEGER;
        }

        // Null tells callers the type is unsupported: generateCreateTableSQL throws in debug
        // builds and otherwise leaves the field out, and generateDefault always throws.
        return null;
    }

    /**
     * Returns the index of annotation.getClass() in COLUMN_PRIORITY, or -1 when that class is not
     * in the list.
     */
    static int getColumnPriority(Annotation annotation) {
        return COLUMN_PRIORITY.indexOf(annotation.getClass());
    }

    /**
     * 默认值，仅支持基本类型或String.
     */
    @Documented
    @Target(ElementType.FIELD)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Default {
        /**
         * generateDefault reads only the member that matches the field's type, so an int field
         * with only stringValue set gets DEFAULT 0.
         */
        boolean booleanValue() default false;

        byte byteValue() default 0;

        short shortValue() default 0;

        int intValue() default 0;

        long longValue() default 0;

        float floatValue() default 0;

        double doubleValue() default 0;

        String stringValue() default "";
    }

    /**
     * 非空.
     */
    @Documented
    @Target(ElementType.FIELD)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface NotNull {

    }

    /**
     * 唯一.
     */
    @Documented
    @Target(ElementType.FIELD)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Unique {

    }

    /**
     * 索引.
     */
    @Documented
    @Target(ElementType.FIELD)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Index {
        /**
         * Fields that carry the same value form one composite index of that name; its columns
         * appear in alphabetical field-name order because fields are sorted first.
         */
        String value();
    }

    /**
     * 主键.
     */
    @Documented
    @Target(ElementType.FIELD)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface PrimaryKey {
        /**
         * true appends PRIMARY KEY AUTOINCREMENT to this column; false adds the column to a
         * table-level PRIMARY KEY list shared with other such fields.
         */
        boolean autoIncrement();
    }

    /**
     * 版本号.
     */
    @Documented
    @Target(ElementType.TYPE)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Version {
        /**
         * Compared by DatabaseManager.init against the version stored in MasterTable; a higher
         * value calls the table's upgrade.
         */
        int value();
    }

    /**
     * 根据表结构类生成建表语句.
     */
    private static String generateCreateTableSQL(
            Class<? extends TableSchema> tableSchemaClass, String tableName) {
        // Non-autoincrement key columns, written together as one table-level PRIMARY KEY clause
        // after all columns.
        ArrayList<String> primaryKeys = new ArrayList<String>();
        // 在真正顺序执行SQL语句时, 表必须已经存在, 索引名+表名 不能重复
        // 每个Index注解的名字对应一个索引，包含标注了该名字的所有字段
        HashMap<String, ArrayList<String>> indexes = new HashMap<String, ArrayList<String>>();

        StringBuilder originSql = new StringBuilder("CREATE TABLE if not exists ");
        // A null name falls back to the class's simple name; doTransformData passes a custom name
        // to build the temporary copy.
        if (tableName == null) {
            tableName = tableSchemaClass.getSimpleName();
        }

        originSql.append(tableName);
        originSql.append("(");

        // getDeclaredFields covers only fields declared in this class, not inherited ones, and its
        // order is unspecified; sorting by name fixes column order so regenerated text can be
        // compared with what was stored.
        Field[] fields = tableSchemaClass.getDeclaredFields();
        // 固定字段顺序
        Arrays.sort(fields, new Comparator<Field>() {
            @Override
            public int compare(Field lhs, Field rhs) {
                return lhs.getName().compareTo(rhs.getName());
            }
        });

        for (Field f : fields) {
            StringBuilder transientSql = new StringBuilder();
            String columnName = f.getName();
            // Example: a String field title with NotNull becomes 'title TEXT NOT NULL', followed
            // by a comma that separates it from the next column.
            String columnType = resolveSQLType(f.getType());

            // Unsupported field types throw in debug builds; in release builds the field is
            // skipped and gets no column.
            if (columnType == null) {
                if (AppContext.isDebug()) {
                    throw new RuntimeException(
                            "不支持该类型的字段：" + f.getName() + " " + f.getType().getName());
                }
            } else {
                transientSql.append(columnName);
                transientSql.append(" ");
                transientSql.append(columnType);

                // Annotations of every kind are returned; ones not handled below add nothing to
                // the column.
                Annotation[] annotations = f.getDeclaredAnnotations();
                // 固定顺序
                Arrays.sort(annotations, new Comparator<Annotation>() {
                    @Override
                    public int compare(Annotation lhs, Annotation rhs) {
                        return getColumnPriority(lhs) - getColumnPriority(rhs);
                    }
                });

                // Clause order in the column text follows the sorted annotation order;
                // upgradeTable compares this text, so a different order reads as a changed
                // definition.
                for (Annotation a : annotations) {
                    if (a instanceof PrimaryKey) {
                        // 非自增主键合并为表级主键
                        if (((PrimaryKey) a).autoIncrement()) {
                            transientSql.append(" PRIMARY KEY AUTOINCREMENT");
                        } else {
                            primaryKeys.add(columnName);
                        }
                    } else if (a instanceof Index) {
                        // Index contributes no column clause; it only files the column under its
                        // index name for the statements after the table.
                        String indexName = ((Index) a).value();
                        ArrayList<String> columns = indexes.get(indexName);
                        if (columns == null) {
                            columns = new ArrayList<String>();
                            indexes.put(indexName, columns);
                        }
                        columns.add(columnName);
                    } else if (a instanceof Unique) {
                        transientSql.append(" UNIQUE");
                    } else if (a instanceof NotNull) {
                        transientSql.append(" NOT NULL");
                    } else if (a instanceof Default) {
                        transientSql.append(generateDefault(f, (Default) a));
                    }
                }
                originSql.append(transientSql);
                originSql.append(",");
            }
        }

        // Removes the comma left after the last column before the closing clauses are appended.
        originSql.deleteCharAt(originSql.length() - 1);

        // Example: non-autoincrement keys a and b give ', PRIMARY KEY (a,b)' before the closing
        // ');'.
        if (!primaryKeys.isEmpty()) {
            originSql.append(", PRIMARY KEY (");
            originSql.append(TextUtils.join(",", primaryKeys));
            originSql.append(")");
        }
        originSql.append(");");

        // Each index becomes its own statement after the table's; their order follows HashMap
        // iteration, and IF NOT EXISTS lets a statement run again without error.
        if (!indexes.isEmpty()) {
            StringBuilder indexBuilder = new StringBuilder();
            for (Map.Entry<String, ArrayList<String>> item : indexes.entrySet()) {
                indexBuilder.append("CREATE INDEX IF NOT EXISTS ");
                indexBuilder.append(item.getKey());
                indexBuilder.append(" on ");
                indexBuilder.append(tableName);
                indexBuilder.append("(");
                indexBuilder.append(TextUtils.join(",", item.getValue()));
                indexBuilder.append(");");
            }
            originSql.append(indexBuilder);
        }

        // Result example: 'CREATE TABLE if not exists T(a TEXT,b INTEGER);CREATE INDEX IF NOT
        // EXISTS i on T(a);', so callers split on ';' before execSQL.
        return originSql.toString();
    }

    /**
     * 生成默认值.
     */
    private static String generateDefault(Field field, Default a) {
        StringBuilder defaultBuilder = new StringBuilder();
        // The type is resolved again because upgradeTable also calls this for ALTER TABLE ADD
        // COLUMN, outside generateCreateTableSQL.
        String columnType = resolveSQLType(field.getType());

        if (columnType == null) {
            throw new RuntimeException("暂时不支持" + field.getType().getSimpleName() + "类型的列");
        }
        if (COLUMN_TYPE_BLOB.equals(columnType)) {
            throw new RuntimeException("不支持对ArrayList,HashMap,数组类型设置默认值");
        }

        // The leading space lets the result be appended straight after the column type or other
        // clauses.
        defaultBuilder.append(" DEFAULT ");
        // Booleans are written as 1 or 0, matching their INTEGER storage.
        if (field.getType() == boolean.class || field.getType() == Boolean.class) {
            if (a.booleanValue()) {
                defaultBuilder.append("1");
            } else {
                defaultBuilder.append("0");
            }
        } else if (field.getType().isEnum()) {
            // Enum defaults come from intValue.
            defaultBuilder.append(a.intValue());
        } else if (field.getType() == byte.class || field.getType() == Byte.class) {
            defaultBuilder.append(a.byteValue());
        } else if (field.getType() == short.class || field.getType() == Short.class) {
            defaultBuilder.append(a.shortValue());
        } else if (field.getType() == int.class || field.getType() == Integer.class) {
            defaultBuilder.append(a.intValue());
        } else if (field.getType() == long.class || field.getType() == Long.class) {
            defaultBuilder.append(a.longValue());
        } else if (field.getType() == float.class || field.getType() == Float.class) {
            // Float and double defaults are taken from floatValue and doubleValue; a whole value
            // keeps the integer form ("0") that tables created before store, as upgradeTable
            // compares column definitions by text.
            defaultBuilder.append(a.floatValue() == (long) a.floatValue() ? String.valueOf((long) a.floatValue()) : String.valueOf(a.floatValue()));
        } else if (field.getType() == double.class || field.getType() == Double.class) {
            // Example: doubleValue 3.0 writes 3 and 2.5 writes 2.5; only whole values drop the
            // fraction.
            defaultBuilder.append(a.doubleValue() == (long) a.doubleValue() ? String.valueOf((long) a.doubleValue()) : String.valueOf(a.doubleValue()));
        } else if (field.getType() == String.class) {
            // Quoted SQL literal; example: stringValue it's becomes 'it''s'.
            defaultBuilder.append("'");
            // 转义字符串中的单引号
            defaultBuilder.append(a.stringValue().replaceAll("'", "''"));
            defaultBuilder.append("'");
        }
        return defaultBuilder.toString();
    }

    /**
     * 创建表.
     *
     * @param db         db
     * @param clazz      表结构类
     * @param customName 自定义表名
     */
    public static void createTable(SQLiteDatabase db,
                                   Class<? extends TableSchema> clazz, String customName) {
        try {
            // execSQL executes a single statement, so each statement is run separately.
            for (String sql : generateCreateTableSQL(clazz, customName).split(";")) {
                // Blank pieces produced by the split are skipped rather than sent to execSQL.
                if (!TextUtils.isEmpty(sql.trim())) {
                    db.execSQL(sql);
                }
            }
        } catch (SQLException e) {
            // On failure the database is closed and the error passed on to the caller.
            log.error(e, "建表失败:%s", clazz.getSimpleName());
            db.close();
            throw e;
        }
    }

    /**
     * @return (columnName,columnType)
     */
    private static ArrayList<String[]> extractColumDefFromSQL(String sql) {
        //为了提取表结构定义，筛除主键参数
        sql = sql.substring(sql.indexOf("(") + 1, sql.lastIndexOf(")"));
        // Example: 'CREATE TABLE T(a TEXT,b INTEGER, PRIMARY KEY (a))' is cut to the text inside
        // the outer parentheses, then this drops ', PRIMARY KEY (a)', leaving 'a TEXT,b INTEGER'.
        sql = sql.replaceAll(",\\s*PRIMARY KEY\\s*(.*)", "");
        ArrayList<String[]> columDefs = new ArrayList<String[]>();
        // Each comma-separated piece is one column definition once the key clause is gone.
        String[] columDefArr = sql.split(",");
        // Each piece splits at its first space: 'b INTEGER NOT NULL' yields name 'b' and
        // definition 'INTEGER NOT NULL'.
        for (String str : columDefArr) {
            str = str.trim();
            columDefs.add(new String[]{
                    str.substring(0, str.indexOf(" ")).trim(),
                    str.substring(str.indexOf(" ")).trim()
            });
        }
        return columDefs;
    }

    /**
     * 升级表结构，有如下的支持：
     * 新表中增加了字段；
     * 新表中删除了字段。
     *
     * @param db         db
     * @param tableClass 表结构类
     */
    public static void upgradeTable(SQLiteDatabase db,
                                    Class<? extends TableSchema> tableClass) {
        // The table is looked up under the class's simple name, so this handles only tables
        // created without a custom name.
        final String tableName = tableClass.getSimpleName();
        Cursor c = db.query(
                "sqlite_master",
                new String[]{"sql"},
                "tbl_name = ? and type = ?",
                new String[]{tableName, "table"},
                null, null, null
        );
        if (c != null && c.moveToFirst()) {
            String originSql = c.getString(c.getColumnIndex("sql"));
            c.close();
            // Regenerated with the class name; only the CREATE TABLE statement before the first
            // semicolon is kept for comparison.
            String newSql = generateCreateTableSQL(tableClass, null);
            newSql = newSql.split(";")[0];
            ArrayList<String[]> originColumnDefine = extractColumDefFromSQL(originSql);
            ArrayList<String[]> newColumnDefine = extractColumDefFromSQL(newSql);
            // Any column in both versions whose definition text differs, e.g. 'age INTEGER'
            // against 'age INTEGER NOT NULL', throws; type and constraint changes need a custom
            // upgrade.
            for (String[] occd : originColumnDefine) {
                for (String[] ncd : newColumnDefine) {
                    if ((occd[0].equals(ncd[0])) && (!occd[1].equals(ncd[1]))) {
                        throw new RuntimeException(String.format("表[%s]升级时" +
                                        "列定义冲突,需要自行处理升级方法 %s %s => %s %s",
                                tableName, occd[0], occd[1], ncd[0], ncd[1]
                        ));
                    }
                }
            }
            //检查原生表与新表是否是增加了字段的情况
            ArrayList<String> originColumns = new ArrayList<String>();
            for (String[] column : originColumnDefine) {
                originColumns.add(column[0]);
            }
            // New column names are taken straight from the declared fields of the class.
            Field[] newColumnsField = tableClass.getDeclaredFields();
            ArrayList<String> newColumns = new ArrayList<String>(newColumnsField.length);
            for (Field field : newColumnsField) {
                newColumns.add(field.getName());
            }
            // True when every new name already exists in the old table, which the drop-column case
            // below needs; computed before newColumns is modified.
            boolean newTableIsBigger = originColumns.containsAll(newColumns);
            // Add-only case: every old column survives and at least one name is new.
            if (newColumns.containsAll(originColumns) && newColumns.size() > originColumns.size()) {
                //只是增加字段的情况需要
                //1、新增加的字段不能为主键、unique、无默认值的非空字段；
                //2、新字段的类型ALTER TABLE 表名 ADD COLUMN 列名.支持的类型是：TEXT, INTEGER, REAL or BLOB;
                boolean canAddNewColumn = true;
                ArrayList<Field> needAddField = null;
                newColumns.removeAll(originColumns);
                for (String name : newColumns) {
                    for (Field field : newColumnsField) {
                        if (field.getName().equals(name)) {
                            // SQLite's ADD COLUMN cannot add a PRIMARY KEY or UNIQUE column, and a
                            // NOT NULL column needs a default, so one such field cancels the whole
                            // add path.
                            if (field.isAnnotationPresent(PrimaryKey.class)
                                    || field.isAnnotationPresent(Unique.class)
                                    || (field.isAnnotationPresent(NotNull.class)
                                    && !field.isAnnotationPresent(Default.class))) {
                                canAddNewColumn = false;
                            } else {
                                needAddField = needAddField == null ? new ArrayList<Field>() : needAddField;
                                needAddField.add(field);
                            }
                            // Names are unique among declared fields, so the first match is the
                            // field.
                            break;
                        }
                    }
                    if (!canAddNewColumn) {
                        needAddField = null;
                        break;
                    }
                }

                // Example: old [a,b], new [a,b,c] with String c runs 'ALTER TABLE T ADD COLUMN c
                // TEXT;' and returns without any copy.
                if (canAddNewColumn) {
                    StringBuilder sb = new StringBuilder();
                    for (Field field : needAddField) {
                        sb.setLength(0);
                        sb.append("ALTER TABLE ");
                        sb.append(tableName);
                        sb.append(" ADD COLUMN ");
                        sb.append(field.getName());
                        sb.append(" ");
                        sb.append(resolveSQLType(field.getType()));
                        if (field.isAnnotationPresent(NotNull.class)) {
                            sb.append(" NOT NULL");
                        }
                        if (field.isAnnotationPresent(Default.class)) {
                            sb.append(generateDefault(field, field.getAnnotation(Default.class)));
                        }
                        sb.append(";");
                        try {
                            db.execSQL(sb.toString());
                        } catch (SQLException e) {
                            log.error(e, "试图通过增加字段升级数据库失败，生成的SQL语句为:%s", sb.toString());
                            throw e;
                        }
                    }
                    return;
                }
                // If adding was refused, the old names are added back; since the sets then differ
                // in size and not every new name is old, the branch below throws.
                newColumns.addAll(originColumns);
            }
            //否则只处理新表删除了部分字段的情况
            if (newTableIsBigger && originColumns.size() > newColumns.size()) {
                log.info("新表中删除了部分字段，试图进行数据迁移");
                doTransformData(db, tableClass, originColumns, newColumns);
            } else {
                // Anything else throws, including equal name sets and renames such as [a,b] to
                // [a,c].
                throw new RuntimeException("表结构变化太多，无法自动处理，或者误升级了表版本号，请覆盖"
                        + tableName + ".upgrade方法进行升级或者检查版本号");
            }
        } else if (c != null) {
            // No stored statement means no table of that name; nothing is changed.
            c.close();
        }
    }

    /**
     * 把老表的数据迁移到新表中.
     *
     * @param db         db
     * @param tableClass 表结构类
     */
    private static void doTransformData(SQLiteDatabase db, Class<? extends TableSchema> tableClass,
                                        ArrayList<String> oldColumns, ArrayList<String> newColumns) {
        final String tableName = tableClass.getSimpleName();
        // Trims the caller's old-name list to columns kept by the new schema; this is the copy
        // list, in old column order.
        oldColumns.retainAll(newColumns);
        // Builds the new-schema table as T_tmp from the same class, then rows are copied, e.g.
        // 'INSERT INTO T_tmp(a,c) select a,c from T', the old table is dropped and T_tmp renamed
        // to T; data in removed columns is lost.
        createTable(db, tableClass, tableName + TMP_SUFFIX);

        // 数据迁移
        db.execSQL("INSERT INTO " + tableName + TMP_SUFFIX + "(" + TextUtils.join(",", oldColumns) + ") "
                + "select " + TextUtils.join(",", oldColumns) + " from " + tableName);

        // 移除原表
        db.execSQL("DROP TABLE " + tableName);

        // 临时表转正到原表
        db.execSQL("ALTER TABLE " + tableName + TMP_SUFFIX + " RENAME TO " + tableName);
    }
}
