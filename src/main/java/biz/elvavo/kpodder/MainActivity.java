/*
 * Hosts the app's root content and turns an "open" string extra from an incoming intent into an
 * OpenTarget event on intentEvents. The constructor builds the view model delegate and the event
 * flow. onCreate reads the launch intent once and then sets the root content, while onNewIntent
 * does the same check for intents delivered to the running activity. A missing extra, or one that
 * is not an OpenTarget name, produces no event.
 */
package biz.elvavo.kpodder;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;
import androidx.lifecycle.ViewModelLazy;

import kotlin.jvm.JvmClassMappingKt;

import unnamed.EventFlow;
import unnamed.EventFlows;
import unnamed.KpodderRootKt;
import unnamed.MainViewModel;
import unnamed.OpenTarget;

public final class MainActivity extends ComponentActivity {
    public final ViewModelLazy viewModelStore;
    public final EventFlow intentEvents;

    public MainActivity() {
        // View model delegate
        // Stores only MainViewModel's class and its store, factory and extras producers. Nothing
        // in the constructor calls them.
        this.viewModelStore = new ViewModelLazy(JvmClassMappingKt.getKotlinClass(MainViewModel.class), this::getViewModelStore, this::getDefaultViewModelProviderFactory, this::getDefaultViewModelCreationExtras);
        this.intentEvents = EventFlows.create(6, null);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        EdgeToEdge.enable(this);

        // Only a fresh start reads the launch intent. On recreation from saved state the bundle is
        // non-null, so the same extra is not emitted a second time.
        if (bundle == null) {
            Intent intent = getIntent();
            // Throws NullPointerException here if getIntent returned null, before any extra is
            // read.
            intent.getClass();

            String openIntentAction = intent.getStringExtra("open");
            if (openIntentAction != null) {
                // The extra must name an OpenTarget value; any other is ignored.
                try {
                    intentEvents.emit(OpenTarget.valueOf(openIntentAction));
                } catch (IllegalArgumentException ignored) {
                }
            }
        }

        KpodderRootKt.setRootContent(this);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // Fails fast with NullPointerException on a null intent, before the superclass sees it.
        intent.getClass();

        super.onNewIntent(intent);
        String openIntentAction = intent.getStringExtra("open");
        if (openIntentAction != null) {
            try {
                this.intentEvents.emit(OpenTarget.valueOf(openIntentAction));
            } catch (IllegalArgumentException ignored) {
            }
        }
    }

    public static final int DEFAULT_INDEX = 0;
}
