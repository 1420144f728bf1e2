/*
 * Looks up an enum constant by name when the enum class is typed only with a wildcard.
 */
package app.type.descriptors;

class EnumHelper {
    @SuppressWarnings("unchecked")
    public static Object valueOf(Class<? extends Enum<?>> enumType, String value) {
        // Enum.valueOf throws IllegalArgumentException when no constant has this name.
        return Enum.valueOf((Class<? extends Enum>) enumType, value);
    }
}
