// Stand-in for the B4A TTS library (anywheresoftware.b4a.obejcts.TTS, package name spelled so):
// over android.speech.tts.TextToSpeech. When the engine is up, "<event>_ready(success)" is raised on
// the main thread; an empty event name means the default prefix "tts" (so "tts_ready").
package anywheresoftware.b4a.obejcts;

import android.speech.tts.TextToSpeech;
import anywheresoftware.b4a.BA;
import java.util.Locale;

public class TTS {
    private TextToSpeech tts;

    public void Initialize(BA ba, String eventName) {
        String event = (eventName.isEmpty() ? "tts" : eventName.toLowerCase(Locale.ROOT)) + "_ready";
        tts = new TextToSpeech(BA.applicationContext, status ->
                BA.handler.post(() -> ba.raiseEvent2(this, true, event, false, status == TextToSpeech.SUCCESS)));
    }

    /** False when the language is missing or not supported. */
    public boolean SetLanguage(String language, String country) {
        return tts.setLanguage(new Locale(language, country)) >= TextToSpeech.LANG_AVAILABLE;
    }

    public void Speak(String text, boolean clearQueue) {
        tts.speak(text, clearQueue ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD, null, null);
    }
}
