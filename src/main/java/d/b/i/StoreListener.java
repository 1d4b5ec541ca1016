package d.b.i;

/** A screen showing store items; StoreManager keeps the open ones. */
public interface StoreListener {
}
