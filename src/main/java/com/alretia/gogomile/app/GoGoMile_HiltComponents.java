/*
 * Declares a Dagger component tree for Hilt, held as nested types of one non-instantiable class.
 * SingletonC is the root: it takes AppModule and the application context and installs builder
 * modules for ActivityRetainedC and ServiceC. ActivityRetainedC in turn creates ActivityC and
 * ViewModelC, ActivityC creates FragmentC and ViewC, and FragmentC creates ViewWithFragmentC. Each
 * link pairs a module whose subcomponents attribute makes the child part of the parent's graph
 * with an @Binds that exposes the child's Builder as Hilt's generic builder type. Entry point
 * interfaces on the parents then let Hilt's component managers fetch those builders at runtime, so
 * a child can only be built once its parent exists.
 */
package com.alretia.gogomile.app;

import com.alretia.gogomile.di.AppModule;
import com.alretia.gogomile.ui.activities.MainActivity_GeneratedInjector;
import com.alretia.gogomile.ui.dialogs.imageview.ImageViewDialog_GeneratedInjector;
import com.alretia.gogomile.ui.dialogs.location.LocationPickerDialog_GeneratedInjector;
import com.alretia.gogomile.ui.dialogs.maparea.AreaPickerDialog_GeneratedInjector;
import com.alretia.gogomile.ui.dialogs.mapcreate.MapCreateDialog_GeneratedInjector;
import com.alretia.gogomile.ui.dialogs.mapdetail.MapDetailDialog_GeneratedInjector;
import com.alretia.gogomile.ui.dialogs.property.PropertyDetailDialog_GeneratedInjector;
import com.alretia.gogomile.ui.dialogs.property.PropertyDetailViewModel_HiltModules;
import com.alretia.gogomile.ui.fragments.login.LoginFragment_GeneratedInjector;
import com.alretia.gogomile.ui.fragments.login.LoginViewModel_HiltModules;
import com.alretia.gogomile.ui.fragments.main.agents.AgentsFragment_GeneratedInjector;
import com.alretia.gogomile.ui.fragments.main.alerts.AlertsFragment_GeneratedInjector;
import com.alretia.gogomile.ui.fragments.main.areas.AreasFragment_GeneratedInjector;
import com.alretia.gogomile.ui.fragments.main.bidding.BidFragment_GeneratedInjector;
import com.alretia.gogomile.ui.fragments.main.equips.EquipmentFragment_GeneratedInjector;
import com.alretia.gogomile.ui.fragments.main.guides.GuidesFragment_GeneratedInjector;
import com.alretia.gogomile.ui.fragments.main.home.HomeFragment_GeneratedInjector;
import com.alretia.gogomile.ui.fragments.main.home.HomeViewModel_HiltModules;
import com.alretia.gogomile.ui.fragments.main.listings.ListingsFragment_GeneratedInjector;
import com.alretia.gogomile.ui.fragments.main.metrics.MetricsFragment_GeneratedInjector;
import com.alretia.gogomile.ui.fragments.main.news.NewsFragment_GeneratedInjector;
import com.alretia.gogomile.ui.fragments.main.profile.ProfileFragment_GeneratedInjector;
import com.alretia.gogomile.ui.fragments.main.profile.ProfileViewModel_HiltModules;
import com.alretia.gogomile.ui.fragments.main.property.PropertyFragment_GeneratedInjector;
import com.alretia.gogomile.ui.fragments.main.property.PropertyViewModel_HiltModules;
import com.alretia.gogomile.ui.fragments.main.property.create.CreatePropertyFragment_GeneratedInjector;
import com.alretia.gogomile.ui.fragments.main.property.create.CreatePropertyViewModel_HiltModules;
import com.alretia.gogomile.ui.fragments.main.property.detail.PropertyDetailFragment_GeneratedInjector;
import com.alretia.gogomile.ui.fragments.main.property.detail.docs.DocsFragment_GeneratedInjector;
import com.alretia.gogomile.ui.fragments.main.property.detail.draw.DrawFragment_GeneratedInjector;
import com.alretia.gogomile.ui.fragments.main.property.detail.map.MapFragment_GeneratedInjector;
import com.alretia.gogomile.ui.fragments.main.property.detail.notes.NotesFragment_GeneratedInjector;
import com.alretia.gogomile.ui.fragments.main.property.detail.photo.PhotoFragment_GeneratedInjector;
import com.alretia.gogomile.ui.fragments.main.property.detail.reminders.RemindersFragment_GeneratedInjector;
import com.alretia.gogomile.ui.fragments.main.property.update.UpdatePropertyFragment_GeneratedInjector;
import com.alretia.gogomile.ui.fragments.main.property.update.UpdatePropertyViewModel_HiltModules;
import com.alretia.gogomile.ui.fragments.main.rentals.RentalsFragment_GeneratedInjector;
import com.alretia.gogomile.ui.fragments.main.search.SearchFragment_GeneratedInjector;
import com.alretia.gogomile.ui.fragments.main.workers.WorkersFragment_GeneratedInjector;
import com.alretia.gogomile.ui.fragments.others.about.AboutFragment_GeneratedInjector;
import com.alretia.gogomile.ui.fragments.others.contact.ContactFragment_GeneratedInjector;
import com.alretia.gogomile.ui.fragments.others.privacy.PrivacyFragment_GeneratedInjector;
import com.alretia.gogomile.ui.fragments.others.terms.TermsFragment_GeneratedInjector;
import com.alretia.gogomile.ui.fragments.splash.SplashFragment_GeneratedInjector;
import com.alretia.gogomile.ui.fragments.splash.SplashViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

// Component hierarchy of the application
public final class GoGoMile_HiltComponents {
  /**
   * The private constructor keeps the class from being instantiated, since it only groups the
   * nested components and modules.
   */
  private GoGoMile_HiltComponents() {
    
  }

  // View component with fragment, created by FragmentC
  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  // Fragment component, created by ActivityC
  @Subcomponent(modules = {
      GoGoMile_HiltComponents.ViewWithFragmentCBuilderModule.class
  })
  @FragmentScoped
  public abstract static class FragmentC implements ImageViewDialog_GeneratedInjector, LocationPickerDialog_GeneratedInjector, AreaPickerDialog_GeneratedInjector, MapCreateDialog_GeneratedInjector,MapDetailDialog_GeneratedInjector,PropertyDetailDialog_GeneratedInjector,LoginFragment_GeneratedInjector, AgentsFragment_GeneratedInjector, AlertsFragment_GeneratedInjector, AreasFragment_GeneratedInjector, BidFragment_GeneratedInjector, EquipmentFragment_GeneratedInjector, GuidesFragment_GeneratedInjector, HomeFragment_GeneratedInjector, ListingsFragment_GeneratedInjector, MetricsFragment_GeneratedInjector, NewsFragment_GeneratedInjector, ProfileFragment_GeneratedInjector, PropertyFragment_GeneratedInjector, CreatePropertyFragment_GeneratedInjector, PropertyDetailFragment_GeneratedInjector, DocsFragment_GeneratedInjector, DrawFragment_GeneratedInjector, MapFragment_GeneratedInjector, NotesFragment_GeneratedInjector, PhotoFragment_GeneratedInjector, RemindersFragment_GeneratedInjector, UpdatePropertyFragment_GeneratedInjector, RentalsFragment_GeneratedInjector, SearchFragment_GeneratedInjector, WorkersFragment_GeneratedInjector, AboutFragment_GeneratedInjector, ContactFragment_GeneratedInjector, PrivacyFragment_GeneratedInjector, TermsFragment_GeneratedInjector, SplashFragment_GeneratedInjector, FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    // Dagger implements this builder for FragmentC. FragmentC implements the injector interface of
    // every dialog and fragment listed, so a fragment missing from that list gets no injection
    // method in this component. Its ViewWithFragmentComponentBuilderEntryPoint exposes the child
    // builder for views inside fragments.
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  // Module installed in FragmentC to define ViewWithFragmentC
  @Module(
    subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  // Module installed in ActivityC to define FragmentC
  @Module(
    subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  // View component, created by ActivityC
  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * Dagger implements this builder for ViewC. ViewC hangs directly off ActivityC instead of
     * FragmentC, so its views see activity-level bindings but none that FragmentC's modules add.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  // Module installed in ActivityC to define ViewC
  @Module(
    subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  // ViewModel component, created by ActivityRetainedC
  @Subcomponent(
    modules = {
      CreatePropertyViewModel_HiltModules.BindsModule.class,
      HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
      HomeViewModel_HiltModules.BindsModule.class,
      LoginViewModel_HiltModules.BindsModule.class,
      ProfileViewModel_HiltModules.BindsModule.class,
      PropertyDetailViewModel_HiltModules.BindsModule.class,
      com.alretia.gogomile.ui.fragments.main.property.detail.PropertyDetailViewModel_HiltModules.BindsModule.class,
      PropertyViewModel_HiltModules.BindsModule.class,
      SplashViewModel_HiltModules.BindsModule.class,
      UpdatePropertyViewModel_HiltModules.BindsModule.class
    }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    // Dagger implements this builder for ViewModelC. ViewModelC installs each ViewModel's
    // BindsModule, which supplies the providers that HiltViewModelFactory reads through
    // ViewModelFactoriesEntryPoint. Two PropertyDetailViewModel_HiltModules come from different
    // packages, so one is imported and the other is written fully qualified. A new ViewModel needs
    // its BindsModule here and its KeyModule in ActivityRetainedC.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  // Module called by ActivityRetainedC to define ViewModelC
  @Module(
    subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  // Activity component, created by ActivityRetainedC; creates FragmentC and ViewC
  @Subcomponent(
    modules = {
      GoGoMile_HiltComponents.FragmentCBuilderModule.class,
      GoGoMile_HiltComponents.ViewCBuilderModule.class,
      HiltWrapper_ActivityModule.class,
      HiltWrapper_DefaultViewModelFactories_ActivityModule.class
    }
  )
  @ActivityScoped
  public abstract static class ActivityC implements MainActivity_GeneratedInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    // Dagger implements this builder for ActivityC. MainActivity's injector is the one activity
    // injector ActivityC implements, so another activity needs its injector added here.
    // HiltWrapper_ActivityModule and HiltWrapper_DefaultViewModelFactories_ActivityModule supply
    // the activity-level bindings and ViewModel factory.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  // Module called by ActivityRetainedC to define ActivityC
  @Module(
    subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  // Retained activity component, created by SingletonC; creates ActivityC and ViewModelC
  @Subcomponent(
    modules = {
      CreatePropertyViewModel_HiltModules.KeyModule.class,
      GoGoMile_HiltComponents.ActivityCBuilderModule.class,
      GoGoMile_HiltComponents.ViewModelCBuilderModule.class,
      HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
      HomeViewModel_HiltModules.KeyModule.class,
      LoginViewModel_HiltModules.KeyModule.class,
      ProfileViewModel_HiltModules.KeyModule.class,
      PropertyDetailViewModel_HiltModules.KeyModule.class,
      com.alretia.gogomile.ui.fragments.main.property.detail.PropertyDetailViewModel_HiltModules.KeyModule.class,
      PropertyViewModel_HiltModules.KeyModule.class,
      SplashViewModel_HiltModules.KeyModule.class,
      UpdatePropertyViewModel_HiltModules.KeyModule.class
    }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    // Dagger implements this builder for ActivityRetainedC. It installs the KeyModule of each
    // ViewModel, which registers that ViewModel's key with Hilt, while ViewModelC holds the
    // matching BindsModule. The lifecycle module and ActivityRetainedLifecycleEntryPoint tie the
    // component to Hilt's retained lifecycle.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  // Module called by SingletonC to define ActivityRetainedC
  @Module(
    subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  // Service component, created by SingletonC
  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    /**
     * Dagger implements this builder for ServiceC. ServiceC implements no injector interface, so
     * no service is injected through it here; a new service needs its injector interface added to
     * ServiceC's list.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  // Module called by SingletonC to define ServiceC
  @Module(
    subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  // Root component of the application
  @Component(
    modules = {
      AppModule.class,
      ApplicationContextModule.class,
      GoGoMile_HiltComponents.ActivityRetainedCBuilderModule.class,
      GoGoMile_HiltComponents.ServiceCBuilderModule.class,
      HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class
    }
  )
  @Singleton
  public abstract static class SingletonC implements GoGoMile_GeneratedInjector, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
  }
}
