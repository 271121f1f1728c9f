package biz.elvavo.kpodder;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ActivityContent;
import unnamed.ActivityLifecycle;
import unnamed.ActivityObserver;
import unnamed.ActivityProvider;
import unnamed.AttachCallback;
import unnamed.BarStyle;
import unnamed.BaseActivity;
import unnamed.ClassRef;
import unnamed.ClassRefs;
import unnamed.ComposableContent;
import unnamed.ComposeHostView;
import unnamed.ContentLambda;
import unnamed.ContextHelper;
import unnamed.ContextListener;
import unnamed.DarkModeCheck;
import unnamed.DrawnReporter;
import unnamed.EdgeToEdgeHelper;
import unnamed.EventFlow;
import unnamed.EventFlows;
import unnamed.LazyValue;
import unnamed.LazyViewModel;
import unnamed.LifecycleCallback;
import unnamed.LifecycleOwnerTree;
import unnamed.MainViewModel;
import unnamed.MenuProviderHost;
import unnamed.OpenTarget;
import unnamed.OwnerProducer;
import unnamed.ProviderLock;
import unnamed.ProviderTable;
import unnamed.ResultRegistry;
import unnamed.ResultStateProvider;
import unnamed.SavedStateController;
import unnamed.SavedStateHandles;
import unnamed.SavedStateImpl;
import unnamed.SavedStateOwnerTree;
import unnamed.StateFactory;
import unnamed.StateRegistry;
import unnamed.ViewModelOwnerTree;

/**
 * Single activity that hosts the composed UI. An "open" extra, whether from the launch intent or
 * from a later new intent, is passed to intentEvents as an OpenTarget.
 */
public final class MainActivity extends BaseActivity {
    public final LazyViewModel viewModelStore;
    public final EventFlow intentEvents;

    /**
     * Wires saved state, activity results, context listeners and the lazy holders before onCreate
     * runs. The three lifecycle observers are added before savedStateImpl.attach() is called.
     */
    public MainActivity() {
        ActivityLifecycle lifecycle = new ActivityLifecycle(this, true);
        this.lifecycleRegistry = lifecycle;

        ContextHelper contextHelper = new ContextHelper();
        CopyOnWriteArraySet listeners = new CopyOnWriteArraySet<>();
        contextHelper.listeners = listeners;
        this.contextHelper = contextHelper;

        MenuProviderHost menuHost = new MenuProviderHost();
        menuHost.providers = new CopyOnWriteArrayList<>();
        new HashMap<>();
        this.menuHost = menuHost;

        // Saved state wiring
        AttachCallback attachCallback = new AttachCallback((byte) 24);
        attachCallback.activity = this;
        SavedStateImpl savedStateImpl = new SavedStateImpl(0);
        savedStateImpl.owner = this;
        savedStateImpl.attachCallback = attachCallback;
        savedStateImpl.providers = new ProviderTable((byte) 5);
        savedStateImpl.lock = new ProviderLock();
        savedStateImpl.restoreEnabled = true;
        SavedStateController controller = new SavedStateController();
        controller.impl = savedStateImpl;
        StateRegistry registry = new StateRegistry((byte) 2);
        registry.impl = savedStateImpl;
        controller.registry = registry;
        this.savedStateController = controller;

        DrawnReporter drawnReporter = new DrawnReporter();
        drawnReporter.activity = this;
        // Sets the deadline 10000 ms of uptime after construction, so a construction at uptime
        // 5000 gives 15000. Uptime does not advance during deep sleep.
        drawnReporter.deadline = SystemClock.uptimeMillis() + 10000L;
        this.drawnReporter = drawnReporter;
        ActivityProvider fullyDrawnProvider = new ActivityProvider((byte) 0);
        fullyDrawnProvider.activity = this;
        this.lazyFullyDrawnReporter = new LazyValue(fullyDrawnProvider);
        new AtomicInteger();

        ResultRegistry resultRegistry = new ResultRegistry();
        resultRegistry.activity = this;
        resultRegistry.codeToKey = new LinkedHashMap<>();
        resultRegistry.keyToCode = new LinkedHashMap<>();
        resultRegistry.callbacks = new LinkedHashMap<>();
        resultRegistry.launchedKeys = new ArrayList<>();
        resultRegistry.parsedResults = new LinkedHashMap<>();
        resultRegistry.pendingResults = new LinkedHashMap<>();
        resultRegistry.pendingBundle = new Bundle();
        this.resultRegistry = resultRegistry;

        this.configurationListeners = new CopyOnWriteArrayList<>();
        this.trimMemoryListeners = new CopyOnWriteArrayList<>();
        this.newIntentListeners = new CopyOnWriteArrayList<>();
        this.multiWindowListeners = new CopyOnWriteArrayList<>();
        this.pictureInPictureListeners = new CopyOnWriteArrayList<>();
        this.userLeaveHintListeners = new CopyOnWriteArrayList<>();
        this.windowFocusListeners = new CopyOnWriteArrayList<>();

        ActivityProvider factoryProvider = new ActivityProvider((byte) 2);
        factoryProvider.activity = this;
        this.lazyViewModelFactory = new LazyValue(factoryProvider);

        ActivityObserver firstObserver = new ActivityObserver((byte) 0);
        firstObserver.activity = this;
        lifecycle.addObserver(firstObserver);
        ActivityObserver secondObserver = new ActivityObserver((byte) 1);
        secondObserver.activity = this;
        lifecycle.addObserver(secondObserver);
        LifecycleCallback lifecycleCallback = new LifecycleCallback((byte) 1);
        lifecycleCallback.owner = this;
        lifecycle.addObserver(lifecycleCallback);

        // The "android:support:activity-result" provider below is registered only after attach and
        // handle installation have run.
        savedStateImpl.attach();
        SavedStateHandles.install(this);

        ResultStateProvider resultStateProvider = new ResultStateProvider((byte) 0);
        resultStateProvider.activity = this;
        // The result registry's saved state is stored under this key, so changing it means state
        // saved under the old key is not found on restore.
        registry.registerProvider("android:support:activity-result", resultStateProvider);

        ContextListener listener = new ContextListener();
        listener.activity = this;
        // If a context is already available, the listener is called once right away. It is added
        // to listeners either way, for later notifications.
        BaseActivity context = (BaseActivity) contextHelper.context;
        if (context != null) {
            listener.onContextAvailable(context);
        }
        listeners.add(listener);

        ActivityProvider lazyProvider = new ActivityProvider((byte) 3);
        lazyProvider.activity = this;
        new LazyValue(lazyProvider);
        ActivityProvider dispatcherProvider = new ActivityProvider((byte) 4);
        dispatcherProvider.activity = this;
        this.lazyBackDispatcher = new LazyValue(dispatcherProvider);

        // View model delegate
        ActivityProvider factoryProducer = new ActivityProvider((byte) 5);
        factoryProducer.activity = this;
        ClassRef viewModelClass = ClassRefs.of(MainViewModel.class);
        OwnerProducer storeProducer = new OwnerProducer((byte) 0);
        storeProducer.activity = this;
        OwnerProducer extrasProducer = new OwnerProducer((byte) 1);
        extrasProducer.activity = this;
        // Stores only MainViewModel's class and its store, factory and extras producers. Nothing
        // in the constructor calls them.
        LazyViewModel viewModel = new LazyViewModel();
        viewModel.viewModelClass = viewModelClass;
        viewModel.storeProducer = storeProducer;
        viewModel.factoryProducer = factoryProducer;
        viewModel.extrasProducer = extrasProducer;
        this.viewModelStore = viewModel;
        this.intentEvents = EventFlows.create(6, null);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The status bar gets zero scrims. The navigation bar uses the helper's default light and
        // dark scrims. Edge-to-edge is enabled after super.onCreate and before any content is set.
        BarStyle statusBarStyle = new BarStyle(0, 0, 0, new DarkModeCheck((byte) 2));
        int lightScrim = EdgeToEdgeHelper.defaultLightScrim;
        int darkScrim = EdgeToEdgeHelper.defaultDarkScrim;
        BarStyle navigationBarStyle = new BarStyle(lightScrim, darkScrim, 0, new DarkModeCheck((byte) 2));
        EdgeToEdgeHelper.enable(this, statusBarStyle, navigationBarStyle);

        // A non-null bundle means the activity is being recreated. Skipping the extra then stops
        // the same "open" target from being emitted again on recreation.
        if (bundle == null) {
            Intent intent = getIntent();
            // Dereferences the intent, so a null intent fails here with NullPointerException.
            intent.getClass();

            String openIntentAction = intent.getStringExtra("open");
            if (openIntentAction != null) {
                // The extra must name an OpenTarget value.
                intentEvents.emit(OpenTarget.valueOf(openIntentAction));
            }
        }

        ContentLambda contentLambda = new ContentLambda((byte) 21);
        contentLambda.activity = this;
        ComposableContent composable = new ComposableContent(-1350459605, true, contentLambda);

        // Reuse an existing compose view or install a new one
        ViewGroup.LayoutParams layoutParams = ActivityContent.defaultLayoutParams;
        // If the first child of android.R.id.content is already a ComposeHostView, it gets the new
        // content. getChildAt(0) returns null on an empty parent, so a new view is created then.
        View decorView = getWindow().getDecorView();
        View content = decorView.findViewById(android.R.id.content);
        ViewGroup parent = (ViewGroup) content;
        View child = parent.getChildAt(0);
        ComposeHostView existingCompose = child instanceof ComposeHostView ? (ComposeHostView) child : null;

        if (existingCompose != null) {
            existingCompose.setParentCompositionContext(null);
            existingCompose.setContent(composable);
        } else {
            existingCompose = new ComposeHostView(this);
            existingCompose.contentState = StateFactory.mutableState(null);
            existingCompose.setParentCompositionContext(null);
            existingCompose.setContent(composable);

            View decorView2 = getWindow().getDecorView();
            // Each owner tag is set only when none is found on the decor view, so existing owners
            // are kept. All three are set before setContentView attaches the compose view.
            Object value = LifecycleOwnerTree.find(decorView2);

            if (value == null) {
                decorView2.setTag(R.id.view_tree_lifecycle_owner, this);
            }
            value = ViewModelOwnerTree.find(decorView2);

            if (value == null) {
                decorView2.setTag(R.id.view_tree_view_model_store_owner, this);
            }
            value = SavedStateOwnerTree.find(decorView2);

            if (value == null) {
                decorView2.setTag(R.id.view_tree_saved_state_registry_owner, this);
            }
            setContentView(existingCompose, ActivityContent.defaultLayoutParams);
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        intent.getClass();

        // Unlike onCreate, this is not gated on saved state: every new intent carrying "open"
        // emits once more.
        super.onNewIntent(intent);
        String openIntentAction = intent.getStringExtra("open");
        if (openIntentAction != null) {
            this.intentEvents.emit(OpenTarget.valueOf(openIntentAction));
        }
    }

    public static final int DEFAULT_INDEX = 0;
}
