package core.view.activity;

/**
 * A fragment that can take the back press before its activity does.
 */
public interface BackHandler {

    /** @return true when the press was handled */
    boolean handleBackPress();
}
