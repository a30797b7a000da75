// Out of the build: the blocks of the first commit's ComposeSwitchLambda.java that no job reaches: the library cases.
// The file in src/main/java holds the rest; this is an excerpt and does not compile.
package unnamed;

            case 26: {
                UpdateScope updateScope = (UpdateScope) p0;
                Throwable th = (Throwable) p1;
                updateScope.getClass();
                ManualClosingHandle manualClosingHandle = updateScope.channel;
                // A null cause is replaced by a CancellationException, so the channel always
                // receives a non-null cause.
                if (th == null) {
                    th = new CancellationException("DataStore scope was cancelled before updateData could complete");
                }
                // trySend does not suspend; its result is not checked, so a send that is not
                // accepted is silently dropped.
                manualClosingHandle.trySend(new FailureResult(th, false));
                return Unit.INSTANCE;
// ...
            case 28: {
                final SaveScope saveScope = (SaveScope) p0;
                // The saved list holds width at index 0 and height at index 1. Whatever reads this
                // list back must use the same order.
                final Integer[] values = new Integer[2];
                final Dimensions dimensions = (Dimensions) p1;
                values[0] = dimensions.width();
                values[1] = dimensions.height();
                return CoroutineUtils.asList(values);
            }
            default: {
                // saveScope is cast but unused; the cast still fails fast on a wrong type.
                final SaveScope saveScope = (SaveScope) p0;
                final Map map = ((MapProvider) p1).getMap();
                // An empty map is saved as null, so an empty map and a missing one look the same
                // to the reader.
                Map map2 = map.isEmpty() ? null : map;
                return map2;
            }
        }
    }
}
// ...
