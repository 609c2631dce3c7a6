package androidx.fragment.app;

/*
 * Stands in for androidx.fragment's special-effects animation info (not exposed by the served
 * fragment library), under the name the program's merged runnable (tasks.TaskRunner kind 7) uses:
 * c is the effect it belongs to, whose controller a is told when the animation has ended.
 */
public class e_2 {
    /** The effect an animation belongs to. */
    public static class Effect {
        public Controller a;
    }

    /** Told when an effect's animation is complete. */
    public interface Controller {
        void c(e_2 info);
    }

    public Effect c;
}
