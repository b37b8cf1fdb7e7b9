package com.norlezo.common.utility;

import org.xml.sax.helpers.DefaultHandler;

/**
 * A SAX handler that NSSAXParser keeps on its handler stack.
 */
public class NSSAXHandler extends DefaultHandler {
}
