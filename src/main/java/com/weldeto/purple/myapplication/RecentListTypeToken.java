/*
 * Gson type token that lets saveRecentList read its stored JSON back as an ArrayList of
 * RecentEntry.
 */
package com.weldeto.purple.myapplication;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import unnamed.RecentEntry;

class RecentListTypeToken extends TypeToken<ArrayList<RecentEntry>> {
    final ExoplayerTouch owner;

    public RecentListTypeToken(ExoplayerTouch owner) {
        this.owner = owner;
    }
}
