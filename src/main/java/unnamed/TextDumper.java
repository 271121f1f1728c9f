/*
 * Renders a protobuf-lite message as indented text. appendMessage finds fields by reflecting over
 * the message's declared methods and passes each field value to appendValue. appendValue writes
 * one line per value and recurses, two spaces deeper, into nested messages and map entries. Lists
 * and maps are flattened into repeated lines under one key. Output goes into the caller's
 * StringBuilder; nothing is returned.
 */
package unnamed;

import androidx.datastore.preferences.protobuf.ByteString;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public abstract class TextDumper {

    /**
     * A fixed block of 80 spaces, written in slices so that indenting allocates nothing.
     */
    public static final char[] SPACES = new char[80];

    static {
        Arrays.fill(SPACES, ' ');
    }

    /**
     * Writes the indent in chunks of at most 80; for example, 170 becomes 80 + 80 + 10. An indent
     * of zero or less writes nothing.
     */
    public static void appendIndent(int indent, StringBuilder tmp) {
        for (; indent > 0; indent -= 80) {
            tmp.append(
                    SPACES,
                    0,
                    indent > 80 ? 80 : indent);
        }
    }

    public static void appendValue(StringBuilder tmp, int indent, String key, Object value) {
        if (value instanceof List) {
            // Each list element is written under the same key, so a list of three prints three
            // lines; an empty list prints nothing.
            for (Object obj : (List) value) {
                appendValue(tmp, indent, key, obj);
            }
        } else if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // Each entry is sent back through appendValue, where it prints as a "key { key …
                // value … }" block.
                appendValue(tmp, indent, key, entry);
            }
        } else {
            tmp.append('\n');
            appendIndent(indent, tmp);
            if (!key.isEmpty()) {
                // camelCase -> snake_case
                StringBuilder builder = new StringBuilder();
                // For example, "fooBar" becomes "foo_bar" and "URL" becomes "u_r_l"; an empty key
                // is written as is.
                builder.append(Character.toLowerCase(key.charAt(0)));
                for (int i = 1, length = key.length(); i < length; i++) {
                    char ch = key.charAt(i);
                    if (Character.isUpperCase(ch)) {
                        builder.append("_");
                    }
                    builder.append(Character.toLowerCase(ch));
                }
                key = builder.toString();
            }
            tmp.append(key);
            if (value instanceof String) {
                tmp.append(": \"");
                String strValue = (String) value;
                boolean fileEscapes = false;
                boolean singleQuote = false;
                boolean doubleQuote = false;
                boolean escapedBytes = false;
                loop:
                for (int i = 0; i < strValue.length(); i++) {
                    switch (strValue.charAt(i)) {
                        case '\\' -> {
                            fileEscapes = true;
                        }
                        case '\'' -> {
                            singleQuote = true;
                        }
                        case '"' -> {
                            doubleQuote = true;
                        }
                        default -> {
                            // Anything outside printable ASCII escapes the whole value as bytes
                            if (!(strValue.charAt(i) >= ' ' && strValue.charAt(i) <= '~')) {
                                // From here on, the whole value is written as escaped UTF-8 bytes,
                                // and any quote or backslash flags already set are ignored.
                                strValue = TextFormatEscaper.escapeBytes(strValue.getBytes(StandardCharsets.UTF_8));
                                escapedBytes = true;
                                break loop;
                            }
                        }
                    }
                }
                if (!escapedBytes) {
                    // Backslashes are doubled before the quote escapes are added; otherwise the
                    // backslashes added for quotes would be doubled too.
                    if (fileEscapes)
                        strValue = strValue.replace("\\", "\\\\");
                    if (singleQuote)
                        strValue = strValue.replace("'", "\\'");
                    if (doubleQuote)
                        strValue = strValue.replace("\"", "\\\"");
                }
                tmp.append(strValue);
                tmp.append('"');
            } else if (value instanceof ByteString) {
                tmp.append(": \"");
                tmp.append(TextFormatEscaper.escapeBytes(((ByteString) value).toByteArray()));
                tmp.append('"');
            } else if (value instanceof GeneratedMessageLite) {
                // A nested message opens with " {", lists its fields two spaces deeper, and closes
                // with "}" on its own line at the outer indent.
                tmp.append(" {");
                appendMessage((GeneratedMessageLite) value, tmp, indent + 2);
                tmp.append("\n");
                appendIndent(indent, tmp);
                tmp.append("}");
            } else if (value instanceof Map.Entry) {
                tmp.append(" {");
                Map.Entry<?, ?> entry = (Map.Entry<?, ?>) value;
                appendValue(tmp, indent + 2, "key", entry.getKey());
                appendValue(tmp, indent + 2, "value", entry.getValue());
                tmp.append("\n");
                appendIndent(indent, tmp);
                tmp.append("}");
            } else {
                // Any other value prints through its toString, for example "count: 5".
                tmp.append(": ");
                tmp.append(value);
            }
        }
    }

    /**
     * Adds the message's fields at the given indent. Fields appear in alphabetical order of getter
     * name, because the getters sit in a TreeMap.
     */
    public static void appendMessage(GeneratedMessageLite message, StringBuilder tmp, int indent) {
        HashSet<String> setters = new HashSet<>();
        HashMap<String, Method> hazzers = new HashMap<>();
        TreeMap<String, Method> getters = new TreeMap<>();
        // Only non-static declared methods with names of at least three characters count. Setters
        // are recorded by name only; has- and get-methods must be public and take no arguments.
        for (Method method : message.getClass().getDeclaredMethods()) {
            if (Modifier.isStatic(method.getModifiers())) continue;
            if (method.getName().length() < 3) continue;
            if (method.getName().startsWith("set")) {
                setters.add(method.getName());
            } else if (Modifier.isPublic(method.getModifiers()) && method.getParameterTypes().length == 0) {
                if (method.getName().startsWith("has")) {
                    hazzers.put(method.getName(), method);
                } else if (method.getName().startsWith("get")) {
                    getters.put(method.getName(), method);
                }
            }
        }
        for (Map.Entry<String, Method> entry : getters.entrySet()) {
            String key = entry.getKey().substring(3);
            // For example, getTagsList returning List prints under "Tags", which becomes "tags".
            // Names ending in OrBuilderList, and a bare "List", skip this path.
            if (key.endsWith("List") && !key.endsWith("OrBuilderList") && !key.equals("List")) {
                Method getter = entry.getValue();
                if (getter != null && getter.getReturnType().equals(List.class)) {
                    appendValue(tmp, indent, key.substring(0, key.length() - 4),
                            GeneratedMessageLite.invokeOrDie(getter, message));
                    continue;
                }
            }
            if (key.endsWith("Map") && !key.equals("Map")) {
                Method getter = entry.getValue();
                // A map getter is used only when it returns Map, is public, and is not marked
                // @Deprecated.
                if (getter != null
                        && getter.getReturnType().equals(Map.class)
                        && !getter.isAnnotationPresent(Deprecated.class)
                        && Modifier.isPublic(getter.getModifiers())) {
                    appendValue(tmp, indent, key.substring(0, key.length() - 3),
                            GeneratedMessageLite.invokeOrDie(getter, message));
                    continue;
                }
            }
            // A field is printed only if a matching setter exists. An XBytes getter is skipped
            // when getX also exists, so a string field is not printed a second time as bytes.
            if (setters.contains("set" + key)
                    && !(key.endsWith("Bytes")
                    && getters.containsKey("get" + key.substring(0, key.length() - 5)))) {
                Method getter = entry.getValue();
                Method hazzer = hazzers.get("has" + key);
                if (getter != null) {
                    Object value = GeneratedMessageLite.invokeOrDie(getter, message);
                    boolean result;
                    if (hazzer == null) {
                        // Without a has-method the field is printed only when it differs from its default
                        boolean isDefaultValue;
                        if (value instanceof Boolean) {
                            isDefaultValue = ((Boolean) value) == false;
                        } else if (value instanceof Integer) {
                            isDefaultValue = (((Integer) value).intValue() == 0);
                        } else if (value instanceof Float) {
                            // Raw bits are compared, so -0.0 counts as set and is printed, while
                            // 0.0 is not.
                            isDefaultValue = Float.floatToRawIntBits(((Float) value).floatValue()) == 0;
                        } else if (value instanceof Double) {
                            isDefaultValue = Double.doubleToRawLongBits(((Double) value).doubleValue()) == 0;
                        } else if (value instanceof String) {
                            isDefaultValue = value.equals("");
                        } else if (value instanceof ByteString) {
                            isDefaultValue = value.equals(ByteString.EMPTY);
                        } else if (value instanceof ProtoMessage) {
                            // Compared by reference with the result of dynamicMethod(6), so an
                            // equal but separate message counts as set.
                            isDefaultValue = (value == ((GeneratedMessageLite) value).dynamicMethod(6));
                        } else if (value instanceof Enum) {
                            isDefaultValue = (((Enum) value).ordinal() == 0);
                        } else {
                            // Types not listed above, such as Long, are always printed, even when
                            // zero.
                            isDefaultValue = false;
                        }
                        result = isDefaultValue == false;
                    } else {
                        // With a has-method present, its answer alone decides, so a set field
                        // holding a default value still prints.
                        result = (Boolean) GeneratedMessageLite.invokeOrDie(hazzer, message);
                    }
                    if (result) {
                        appendValue(tmp, indent, key, value);
                    }
                }
            }
        }
        UnknownFieldSetLite unknownFields = message.unknownFields;
        if (unknownFields != null) {
            for (int i = 0; i < unknownFields.count; i++) {
                // The field number is the tag without its 3 wire-type bits
                appendValue(
                        tmp,
                        indent,
                        String.valueOf(unknownFields.tags[i] >>> 3),
                        unknownFields.objects[i]);
            }
        }
    }
}
