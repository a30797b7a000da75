package unnamed;

import kotlin.Unit;

public final class yo2 {
    public static final Unit a = Unit.INSTANCE;
}
