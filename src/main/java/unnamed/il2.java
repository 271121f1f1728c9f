package unnamed;

import androidx.navigation.NavType;
import androidx.navigation.serialization.InternalNavType;

/**
 * navigation's NavType, over a real one: b..p the public types (Int, IntArray, IntList, Long, …,
 * StringList), the INTERNAL_ ones navigation keeps for itself (hp1 names them).
 */
public class il2 {
    public static final il2 b = new il2(NavType.IntType);
    public static final il2 c = new il2(NavType.IntArrayType);
    public static final il2 d = new il2(NavType.IntListType);
    public static final il2 e = new il2(NavType.LongType);
    public static final il2 f = new il2(NavType.LongArrayType);
    public static final il2 g = new il2(NavType.LongListType);
    public static final il2 h = new il2(NavType.FloatType);
    public static final il2 i = new il2(NavType.FloatArrayType);
    public static final il2 j = new il2(NavType.FloatListType);
    public static final il2 k = new il2(NavType.BoolType);
    public static final il2 l = new il2(NavType.BoolArrayType);
    public static final il2 m = new il2(NavType.BoolListType);
    public static final il2 n = new il2(NavType.StringType);
    public static final il2 o = new il2(NavType.StringArrayType);
    public static final il2 p = new il2(NavType.StringListType);
    public static final il2 INTERNAL_INT_NULLABLE = new il2(InternalNavType.INSTANCE.getIntNullableType());
    public static final il2 INTERNAL_BOOL_NULLABLE = new il2(InternalNavType.INSTANCE.getBoolNullableType());
    public static final il2 INTERNAL_DOUBLE = new il2(InternalNavType.INSTANCE.getDoubleType());
    public static final il2 INTERNAL_DOUBLE_NULLABLE = new il2(InternalNavType.INSTANCE.getDoubleNullableType());
    public static final il2 INTERNAL_FLOAT_NULLABLE = new il2(InternalNavType.INSTANCE.getFloatNullableType());
    public static final il2 INTERNAL_LONG_NULLABLE = new il2(InternalNavType.INSTANCE.getLongNullableType());
    public static final il2 INTERNAL_STRING = new il2(InternalNavType.INSTANCE.getStringNonNullableType());
    public static final il2 INTERNAL_STRING_NULLABLE_ARRAY = new il2(InternalNavType.INSTANCE.getStringNullableArrayType());
    public static final il2 INTERNAL_STRING_NULLABLE_LIST = new il2(InternalNavType.INSTANCE.getStringNullableListType());
    public static final il2 INTERNAL_DOUBLE_ARRAY = new il2(InternalNavType.INSTANCE.getDoubleArrayType());
    public static final il2 INTERNAL_DOUBLE_LIST = new il2(InternalNavType.INSTANCE.getDoubleListType());

    public final NavType type;

    public il2(NavType type) {
        this.type = type;
    }
}
