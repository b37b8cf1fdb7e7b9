/*
 * Declares a class whose only state is a private stack of NSSAXHandler instances.
 */
package com.norlezo.common.utility;

import java.util.Stack;

public class NSSAXParser
{
    private Stack<NSSAXHandler> mHandlers;
}
