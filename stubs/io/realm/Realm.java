// Stand-in for Realm Java (io.realm:realm-android-library, whose native library runs only on Android
// devices): an in-memory object store per realm file, with the members the app calls. Objects are
// kept by class and primary key (@PrimaryKey from the served realm-annotations); insertOrUpdate
// also stores the objects they hold, as Realm does.
package io.realm;

import android.content.Context;
import io.realm.annotations.PrimaryKey;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Realm {

    public interface Transaction {
        void execute(Realm realm);
    }

    /** One realm file: its schema version, schema and objects, kept for the life of the process. */
    static final class Store {
        long version;
        final RealmSchema schema = new RealmSchema();
        final Map<Class<?>, LinkedHashMap<Object, RealmObject>> tables = new LinkedHashMap<>();

        Store(long version) {
            this.version = version;
        }

        boolean holds(RealmObject object) {
            Map<Object, RealmObject> table = tables.get(object.getClass());
            return table != null && table.containsValue(object);
        }

        void remove(RealmObject object) {
            Map<Object, RealmObject> table = tables.get(object.getClass());
            if (table != null) table.values().removeIf(stored -> stored == object);
        }
    }

    private static final Map<String, Store> files = new HashMap<>();
    private static String directory = "";

    private final Store store;
    /** A transaction is the calling thread's, as a Realm instance is confined to its thread. */
    private final ThreadLocal<Boolean> inTransaction = ThreadLocal.withInitial(() -> false);

    private Realm(Store store) {
        this.store = store;
    }

    public static synchronized void init(Context context) {
        directory = context.getFilesDir().getAbsolutePath();
    }

    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        String path = directory + "/" + configuration.name;
        Store store = files.get(path);
        if (store != null && store.version != configuration.schemaVersion) {
            if (configuration.deleteRealmIfMigrationNeeded) {
                store = null;
            } else if (configuration.schemaVersion < store.version) {
                throw new IllegalArgumentException("Provided schema version " + configuration.schemaVersion
                        + " is less than last set version " + store.version + ".");
            } else if (configuration.migration == null) {
                throw new IllegalStateException("Migration is required due to the schema version change.");
            } else {
                configuration.migration.migrate(new DynamicRealm(store.schema), store.version, configuration.schemaVersion);
                store.version = configuration.schemaVersion;
            }
        }
        if (store == null) {
            store = new Store(configuration.schemaVersion);
            files.put(path, store);
        }
        return new Realm(store);
    }

    public RealmSchema getSchema() {
        return store.schema;
    }

    /**
     * In this stub a transaction only sets a per-thread flag; it takes no write lock across
     * threads, as Realm does.
     */
    public void beginTransaction() {
        inTransaction.set(true);
    }

    public void commitTransaction() {
        inTransaction.set(false);
    }

    /**
     * Unlike Realm, which cancels the transaction and rolls back its writes when the block throws,
     * this stub keeps every write made before the exception and only clears the transaction flag.
     */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } finally {
            commitTransaction();
        }
    }

    public void insertOrUpdate(RealmObject object) {
        if (!inTransaction.get()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
        synchronized (store) {
            Class<?> type = object.getClass();
            if (store.schema.get(type.getSimpleName()) == null) store.schema.create(type.getSimpleName());
            Object key = object;
            for (Field field : fields(type)) {
                Object value = read(field, object);
                if (field.isAnnotationPresent(PrimaryKey.class)) key = value;
                if (value instanceof RealmObject) insertOrUpdate((RealmObject) value);
                if (value instanceof RealmList) {
                    for (Object element : (RealmList<?>) value) {
                        if (element instanceof RealmObject) insertOrUpdate((RealmObject) element);
                    }
                }
            }
            store.tables.computeIfAbsent(type, t -> new LinkedHashMap<>()).put(key, object);
            object.store = store;
        }
    }

    /**
     * The results are a snapshot taken now, unlike Realm's live results, which update as the realm
     * changes.
     */
    public <E extends RealmObject> RealmQuery<E> where(Class<E> type) {
        synchronized (store) {
            LinkedHashMap<Object, RealmObject> table = store.tables.get(type);
            RealmResults<E> results = new RealmResults<>();
            if (table != null) for (RealmObject object : table.values()) results.add(type.cast(object));
            return new RealmQuery<>(results);
        }
    }

    /**
     * Unlike Realm, this stub does not require a write transaction to delete.
     */
    public void deleteAll() {
        synchronized (store) {
            store.tables.clear();
        }
    }

    private static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static ArrayList<Field> fields(Class<?> type) {
        ArrayList<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != RealmObject.class && c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(field.getModifiers())) continue;
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }
}
