/*
 * Checks StorageFacade under Robolectric. Values written with put come back from get and
 * getOrDefault with their own types and are held in the app's SharedPreferences file "Hawk2".
 * Putting null removes a key, and absent or wrongly formed entries read as null or the default. It
 * also checks that the builder picks NoOpCrypto where Conceal is unavailable, and that calls throw
 * IllegalStateException until build installs an engine.
 */
package com.zenlavia;

import android.app.Application;
import android.content.Context;

import com.jalvevik.antitheft.alarmwarning.model.Song;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StorageFacadeTest {
    /**
     * Robolectric's application, used to read and plant raw entries in the same SharedPreferences
     * file the facade writes to.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void valuesComeBackWithTheirOwnTypesFromHawk2() {
        Song song = new Song();
        song.setTitle("Warning Sound 1.mp3");
        song.setPath("path");
        ArrayList<Object> songs = new ArrayList<>();
        songs.add(song);

        assertTrue(StorageFacade.put("flag", true));
        assertTrue(StorageFacade.put("name", "Warning Sound 1.mp3"));
        assertTrue(StorageFacade.put("list_song", songs));

        assertEquals(Boolean.TRUE, StorageFacade.get("flag"));
        assertEquals("Warning Sound 1.mp3", StorageFacade.getOrDefault("name", "other"));
        // The variable's declared type decides what get returns, so the element type is only
        // checked when getTitle runs on the first element.
        ArrayList<Song> stored = StorageFacade.get("list_song");
        assertEquals("Warning Sound 1.mp3", stored.get(0).getTitle());
        assertEquals("path", stored.get(0).getPath());
        assertTrue(StorageFacade.contains("flag"));
        // Finding the key in the raw "Hawk2" preferences shows that the facade stores each value
        // under the caller's own key in that file.
        assertTrue(app.getSharedPreferences("Hawk2", Context.MODE_PRIVATE).contains("list_song"));
    }

    @Test
    public void missingOrRemovedKeysGiveNullOrTheDefault() {
        assertFalse(StorageFacade.contains("set_password"));
        assertNull(StorageFacade.get("set_password"));
        assertEquals(Boolean.FALSE, StorageFacade.getOrDefault("is_theft_alarm", false));

        StorageFacade.put("set_password", "1234");
        // Putting null deletes the key rather than storing a null, so contains turns false again.
        StorageFacade.put("set_password", null);
        assertFalse(StorageFacade.contains("set_password"));
    }

    @Test
    public void textThatIsNotInTheStoredFormGivesNull() {
        // These entries bypass the facade with strings that are not in the form it writes, and
        // commit saves them synchronously before the reads below.
        app.getSharedPreferences("Hawk2", Context.MODE_PRIVATE).edit()
                .putString("plain", "true")
                .putString("unknown", "Ono.such.Type@true")
                .commit();

        assertNull(StorageFacade.get("plain"));
        assertEquals("default", StorageFacade.getOrDefault("unknown", "default"));
    }

    @Test
    public void concealIsUnavailableHereSoTheNoOpProviderIsUsed() {
        // Robolectric offers no Conceal, so the builder falls back to the provider that leaves
        // data as it is.
        assertTrue(new StorageBuilder(app).getCrypto() instanceof NoOpCrypto);
    }

    @Test
    public void callsFailUntilBuildInstallsAnEngine() {
        // Installing the no-op engine puts the facade in its unbuilt state, in which every call
        // must throw.
        StorageFacade.engine = new StorageEngine.NoOpStorageEngine();
        assertThrows(IllegalStateException.class, () -> StorageFacade.get("key"));

        // build puts a working engine on the static facade, so put and get succeed again with the
        // same key.
        StorageFacade.newBuilder(app).build();
        assertTrue(StorageFacade.put("key", "value"));
        assertEquals("value", StorageFacade.get("key"));
    }
}
