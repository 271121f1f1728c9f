/*
 * Wraps androidx.navigation NavType objects in one class so the route-building code can pass them
 * around as a single type. Each static constant wraps one library type and is created once, when
 * the class initialises. The public constants come straight from androidx.navigation.NavType. The
 * INTERNAL_ ones come from InternalNavType.INSTANCE and cover the nullable, double and
 * nullable-string forms. Callers reach the library object through the type field.
 */
package unnamed;

import androidx.navigation.serialization.InternalNavType;

/**
 * navigation's NavType, over a real one: the public types under their names there, and the
 * INTERNAL_ ones navigation keeps for itself (hp1 names them).
 */
public class NavType {
    /**
     * Each constant from here to StringListType wraps the library type of the same name. The Array
     * and List variants cover the array and list forms of each element type.
     */
    public static final NavType IntType = new NavType(androidx.navigation.NavType.IntType);
    public static final NavType IntArrayType = new NavType(androidx.navigation.NavType.IntArrayType);
    public static final NavType IntListType = new NavType(androidx.navigation.NavType.IntListType);
    public static final NavType LongType = new NavType(androidx.navigation.NavType.LongType);
    public static final NavType LongArrayType = new NavType(androidx.navigation.NavType.LongArrayType);
    public static final NavType LongListType = new NavType(androidx.navigation.NavType.LongListType);
    public static final NavType FloatType = new NavType(androidx.navigation.NavType.FloatType);
    public static final NavType FloatArrayType = new NavType(androidx.navigation.NavType.FloatArrayType);
    public static final NavType FloatListType = new NavType(androidx.navigation.NavType.FloatListType);
    public static final NavType BoolType = new NavType(androidx.navigation.NavType.BoolType);
    public static final NavType BoolArrayType = new NavType(androidx.navigation.NavType.BoolArrayType);
    public static final NavType BoolListType = new NavType(androidx.navigation.NavType.BoolListType);
    public static final NavType StringType = new NavType(androidx.navigation.NavType.StringType);
    public static final NavType StringArrayType = new NavType(androidx.navigation.NavType.StringArrayType);
    public static final NavType StringListType = new NavType(androidx.navigation.NavType.StringListType);
    /**
     * Each INTERNAL_ constant is read from the InternalNavType.INSTANCE getter that matches its
     * name; for example, INTERNAL_STRING wraps getStringNonNullableType().
     */
    public static final NavType INTERNAL_INT_NULLABLE = new NavType(InternalNavType.INSTANCE.getIntNullableType());
    public static final NavType INTERNAL_BOOL_NULLABLE = new NavType(InternalNavType.INSTANCE.getBoolNullableType());
    public static final NavType INTERNAL_DOUBLE = new NavType(InternalNavType.INSTANCE.getDoubleType());
    public static final NavType INTERNAL_DOUBLE_NULLABLE = new NavType(InternalNavType.INSTANCE.getDoubleNullableType());
    public static final NavType INTERNAL_FLOAT_NULLABLE = new NavType(InternalNavType.INSTANCE.getFloatNullableType());
    public static final NavType INTERNAL_LONG_NULLABLE = new NavType(InternalNavType.INSTANCE.getLongNullableType());
    public static final NavType INTERNAL_STRING = new NavType(InternalNavType.INSTANCE.getStringNonNullableType());
    public static final NavType INTERNAL_STRING_NULLABLE_ARRAY = new NavType(InternalNavType.INSTANCE.getStringNullableArrayType());
    public static final NavType INTERNAL_STRING_NULLABLE_LIST = new NavType(InternalNavType.INSTANCE.getStringNullableListType());
    public static final NavType INTERNAL_DOUBLE_ARRAY = new NavType(InternalNavType.INSTANCE.getDoubleArrayType());
    public static final NavType INTERNAL_DOUBLE_LIST = new NavType(InternalNavType.INSTANCE.getDoubleListType());

    /**
     * RouteArgumentAppender.h checks whether this is a CollectionNavType and, if so, puts the
     * argument in the query rather than the path. The subclasses in NavTypeParts pass null here,
     * so this can be null.
     */
    public final androidx.navigation.NavType type;

    /**
     * Stores the library type as given, without any check, so a null argument is accepted.
     */
    public NavType(androidx.navigation.NavType type) {
        this.type = type;
    }
}
