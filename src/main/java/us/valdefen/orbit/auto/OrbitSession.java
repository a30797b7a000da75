/*
 * Each Auto session initializes the song notification companion with its own car context, then
 * returns the home screen, built on that same context, as the first screen.
 */
package us.valdefen.orbit.auto;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.car.app.CarContext;
import androidx.car.app.Screen;
import androidx.car.app.Session;

import java.util.Objects;

import unnamed.SongNotificationCompanion;

/** Starts the song notification and opens the home screen for each Auto session. */
public final class OrbitSession extends Session {
    public static final int $stable = 8;

    @NonNull
    @Override
    public Screen onCreateScreen(@NonNull Intent intent) {
        CarContext carContext = getCarContext();
        // This call comes before the home screen is constructed.
        SongNotificationCompanion.initialize(carContext);
        return new OrbitHomeScreen(Objects.requireNonNull(getCarContext()));
    }
}
