/*
 * Loads a temporary XML file into the shared Config and reads an attribute back. It then checks
 * that a null URL and malformed XML both throw without adding a document.
 */
package com.dy.common.util;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigTest {

    @Test
    void configLoadsXmlFileAndRefusesMissingOrBadOne(@TempDir Path dir) throws Exception {
        Path f = dir.resolve("config.xml");
        Files.writeString(f, "<config><tcp port=\"60000\"/></config>");
        Config config = Config.getInstance();
        // Config is a process-wide singleton, so counts are taken relative to whatever earlier
        // code already loaded.
        int before = config.docs.size();
        config.init(f.toUri().toURL());
        assertEquals(before + 1, config.docs.size());
        // Reads the port attribute of config.tcp from the document just added.
        assertEquals(60000, config.getSetAttrPlusInt(config.docs.get(before), "config.tcp", "port", null, 1, 65535, null));

        assertThrows(Exception.class, () -> config.init(null));
        Path bad = dir.resolve("bad.xml");
        Files.writeString(bad, "<config>");
        assertThrows(Exception.class, () -> config.init(bad.toUri().toURL()));
        // The count is still one more than before, so neither failing init added a document.
        assertEquals(before + 1, config.docs.size());
    }
}
