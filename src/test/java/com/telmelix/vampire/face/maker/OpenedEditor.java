package com.telmelix.vampire.face.maker;

import com.telmelix.vampire.face.maker.VampireCamera_activities.VampireCamera_EditorActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Opens the editor from the app's start on a photo, before each test.
 */
abstract class OpenedEditor {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    VampireCamera_EditorActivity editor;

    @Before
    public void openEditor() throws Exception {
        editor = AppHost.openEditor(AppHost.writePhoto(folder.getRoot()));
    }
}
