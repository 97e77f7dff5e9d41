// Stand-in for Realm Java's RealmObjectSchema (see Realm.java): one class's fields as migrations
// add them, with their attributes.
package io.realm;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class RealmObjectSchema {

    private final String className;
    private final Map<String, Set<FieldAttribute>> attributes = new LinkedHashMap<>();

    RealmObjectSchema(String className) {
        this.className = className;
    }

    /**
     * The field type is ignored in this stub, unlike Realm, which rejects unsupported types and
     * makes primitive-typed fields required.
     */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... fieldAttributes) {
        if (attributes.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        }
        Set<FieldAttribute> set = EnumSet.noneOf(FieldAttribute.class);
        set.addAll(Arrays.asList(fieldAttributes));
        attributes.put(fieldName, set);
        return this;
    }

    public RealmObjectSchema setRequired(String fieldName, boolean required) {
        return set(fieldName, FieldAttribute.REQUIRED, required);
    }

    public RealmObjectSchema setNullable(String fieldName, boolean nullable) {
        return set(fieldName, FieldAttribute.REQUIRED, !nullable);
    }

    private RealmObjectSchema set(String fieldName, FieldAttribute attribute, boolean on) {
        if (on) field(fieldName).add(attribute); else field(fieldName).remove(attribute);
        return this;
    }

    private Set<FieldAttribute> field(String fieldName) {
        Set<FieldAttribute> set = attributes.get(fieldName);
        if (set == null) throw new IllegalArgumentException("Field name doesn't exist on object '" + className + "': " + fieldName);
        return set;
    }
}
