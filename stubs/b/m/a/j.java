/** Stand-in for androidx FragmentManager (shrunk names as the app calls them). */
package b.m.a;

public class j {
    final e_2 activity;

    public j(e_2 activity) {
        this.activity = activity;
    }

    /** Begins a transaction. */
    public s a() {
        return new s(this);
    }
}
