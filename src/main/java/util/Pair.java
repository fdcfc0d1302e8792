/*
 * Pair with no stored fields: any Pair equals any other, every hash is 0, and toString always
 * returns Pair{null null}.
 */
package util;

public final class Pair<F, S> {

    @Override
    public final boolean equals(Object obj) {
        // Anything that is not a Pair, null included, is unequal.
        if (!(obj instanceof Pair)) {
            return false;
        }
        boolean equals = ObjectUtils.areEqual(null, null);
        boolean secondEquals = ObjectUtils.areEqual(null, null);
        return equals && secondEquals;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Pair{");
        sb.append((Object) null);
        sb.append(" ");
        sb.append((Object) null);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public final int hashCode() {
        return 0 ^ 0;
    }
}
