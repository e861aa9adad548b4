/*
 * Supplies a module provider whose getModules always returns an immutable, empty set.
 */
package com.elvator.chat.sdk;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Set;

final class EmptyModuleProvider implements ModuleProvider {

    @NonNull
    @Override
    public Set<com.bumptech.glide.e> getModules() {
        return Collections.emptySet();
    }
}
