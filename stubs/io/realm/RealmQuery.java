// In-memory stand-in of Realm Java (io.realm 10.x) for JVM/Robolectric runs: the native library
// cannot load on the JVM. Only the members the app calls, written from its callers.
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Conditions on (dotted) field paths, ANDed in the order given; or() starts a new alternative, so
 * AND binds tighter than OR. A path through a list matches when any element matches. Conditions
 * change this query in place and return it.
 */
public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final RealmStore store;
    private final Class<E> clazz;
    private final List<List<Term>> alternatives = new ArrayList<>();
    private String sortField;
    private Sort sortOrder = Sort.ASCENDING;
    private long limit = -1;

    private static final class Term {
        final String path;
        final Predicate<Object> test;

        Term(String path, Predicate<Object> test) {
            this.path = path;
            this.test = test;
        }

        boolean matches(Object row) {
            for (Object value : RealmStore.pathValues(row, path)) if (test.test(value)) return true;
            return false;
        }
    }

    RealmQuery(Realm realm, RealmStore store, Class<E> clazz) {
        this.realm = realm;
        this.store = store;
        this.clazz = clazz;
        alternatives.add(new ArrayList<>());
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return add(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return add(fieldName, v -> sameNumber(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return add(fieldName, v -> sameNumber(v, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return add(fieldName, v -> !sameNumber(v, value));
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        if (value == null) throw new IllegalArgumentException("Non-null 'value' required.");
        if (casing == Case.INSENSITIVE) {
            String needle = value.toLowerCase(Locale.ROOT);
            return add(fieldName, v -> v instanceof String && ((String) v).toLowerCase(Locale.ROOT).contains(needle));
        }
        return add(fieldName, v -> v instanceof String && ((String) v).contains(value));
    }

    public RealmQuery<E> in(String fieldName, Integer[] values) {
        if (values == null || values.length == 0) throw new IllegalArgumentException("Non-empty 'values' must be provided.");
        List<Integer> list = Arrays.asList(values);
        return add(fieldName, v -> list.stream().anyMatch(n -> sameNumber(v, n)));
    }

    public RealmQuery<E> or() {
        alternatives.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        RealmStore.checkPath(clazz, fieldName);
        this.sortField = fieldName;
        this.sortOrder = sortOrder;
        return this;
    }

    public RealmQuery<E> limit(long limit) {
        if (limit < 1) throw new IllegalArgumentException("Only limits >= 1 are allowed; yours was " + limit);
        this.limit = limit;
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, store, run());
    }

    /** Null when nothing matches. */
    public E findFirst() {
        List<E> rows = run();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public long count() {
        return run().size();
    }

    private RealmQuery<E> add(String path, Predicate<Object> test) {
        RealmStore.checkPath(clazz, path);
        alternatives.get(alternatives.size() - 1).add(new Term(path, test));
        return this;
    }

    private List<E> run() {
        // Closed state is checked only when results are fetched; the library checks it in each
        // condition method as well.
        realm.checkOpen();
        List<E> out = new ArrayList<>();
        for (RealmModel row : store.rows(clazz)) if (matches(row)) out.add(clazz.cast(row));
        if (sortField != null) {
            Comparator<E> byField = (a, b) -> compareValues(first(a), first(b));
            out.sort(sortOrder == Sort.DESCENDING ? byField.reversed() : byField);
        }
        if (limit > 0 && out.size() > limit) out = new ArrayList<>(out.subList(0, (int) limit));
        return out;
    }

    private boolean matches(Object row) {
        boolean anyTerm = false;
        for (List<Term> terms : alternatives) {
            if (terms.isEmpty()) continue;
            anyTerm = true;
            boolean all = true;
            for (Term term : terms) {
                if (!term.matches(row)) {
                    all = false;
                    break;
                }
            }
            if (all) return true;
        }
        return !anyTerm;
    }

    private Object first(Object row) {
        List<Object> values = RealmStore.pathValues(row, sortField);
        return values.isEmpty() ? null : values.get(0);
    }

    private static boolean sameNumber(Object v, Number n) {
        if (v == null || n == null) return v == n;
        return v instanceof Number && ((Number) v).longValue() == n.longValue();
    }

    /** Nulls first; numbers by value whatever their boxed type. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compareValues(Object a, Object b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float) {
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            }
            return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
        if (a instanceof Comparable) return ((Comparable) a).compareTo(b);
        return 0;
    }
}
