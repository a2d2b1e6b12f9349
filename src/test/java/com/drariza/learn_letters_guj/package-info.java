/** The app draws and measures its letters with real graphics. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package com.drariza.learn_letters_guj;

import org.robolectric.annotation.GraphicsMode;
