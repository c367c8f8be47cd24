/*
 * Gives the screens one shared factory that builds CategoryViewModel instances, each handed the
 * same AppRepository, so every screen of one application reads and writes the same database and
 * server settings. getInstance keeps the factory in a static field and replaces it, with a fresh
 * repository, only when it is called with a different Application.
 */
package com.free.food;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.free.food.categorieslist.CategoryViewModel;
import com.free.food.data.source.AppRepository;

/**
 * The app's one factory: makes CategoryViewModel with the app's one AppRepository.
 */
public class ViewModelFactory implements ViewModelProvider.Factory {

    private static ViewModelFactory instance;

    private final Application application;
    private final AppRepository repository;

    private ViewModelFactory(Application application) {
        this.application = application;
        // The repository is made once per factory, so screens that share the factory also share
        // its SQLite helper and its single network thread.
        repository = new AppRepository(application);
    }

    public static ViewModelFactory getInstance(Application application) {
        // A new application (the app started again) gets a factory of its own.
        if (instance == null || instance.application != application) {
            instance = new ViewModelFactory(application);
        }
        return instance;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // A request for CategoryViewModel, or for a supertype such as ViewModel, gets a new
        // instance; every other class ends in the exception below.
        if (modelClass.isAssignableFrom(CategoryViewModel.class)) {
            return (T) new CategoryViewModel(application, repository);
        }
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}
