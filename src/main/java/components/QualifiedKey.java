package components;

/**
 * A type together with the qualifier annotation it is bound under (Firebase Qualified). Equal
 * pairs are the same key.
 */
public final class QualifiedKey {
    public final Class qualifier;
    public final Class type;

    public QualifiedKey(Class qualifier, Class type) {
        this.qualifier = qualifier;
        this.type = type;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof QualifiedKey)) {
            return false;
        }
        QualifiedKey other = (QualifiedKey) obj;
        // qualifier and type must not be null, because equals and hashCode call methods on them.
        return qualifier.equals(other.qualifier) && type.equals(other.type);
    }

    @Override
    public int hashCode() {
        // This is 31 * qualifier hash + type hash; both fields take part, as in equals, so equal
        // keys hash the same.
        return qualifier.hashCode() * 31 + type.hashCode();
    }

    @Override
    public String toString() {
        // For example, qualifier p.Q and type p.T print as "@p.Q p.T".
        return "@" + qualifier.getName() + " " + type.getName();
    }
}
