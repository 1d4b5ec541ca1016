package d.b.l.a;

/** Base of the store's screens. */
public class StoreBaseActivity extends BaseActivity {
}
