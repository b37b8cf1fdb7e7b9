package com.ixmeren.android.api;

import com.ixmeren.android.util.Logger;
import com.ixmeren.android.web.ApiStreamHandler;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Reads an API response from an XML stream, using a pull parser and a root tag handler.
 */
public abstract class XmlPullStreamHandler<T> implements ApiStreamHandler<T> {
	private static final Logger LOG = new Logger(XmlPullStreamHandler.class);
	
	/**
	 * Shared by every instance and created lazily on first use; the null check and assignment are
	 * not synchronized.
	 */
	private static XmlPullParserFactory factory;

	@Override
	public T handleStream(InputStream stream) throws IOException {
        try {
	        T results = null;
	        XmlPullParser parser = newPullParser();
	        parser.setInput(stream, "UTF-8");
	        // Every START_TAG at this level goes to a new root handler, so when the document has
	        // several top-level elements the last one's value is returned. A stream with no start
	        // tag returns null.
	        for (int event=parser.getEventType();event != XmlPullParser.END_DOCUMENT; event=parser.next()) {
	            switch (event) {
	                case XmlPullParser.START_TAG:
	                	LOG.v("Start tag: " + parser.getName());
	                	// getValue() runs the handler's loop up to the matching end tag, so this
	                	// outer loop resumes after the root element.
	                	TagHandler<T> rootHandler = getRootTagHandler(parser);
	                	results = rootHandler.getValue();
	                    break;
	            }
	        }
	        return results;
	    } catch (XmlPullParserException e) {
	        // Wrapped so callers see only the IOException declared by ApiStreamHandler.
	        throw new IOException(e);
	    }
	}
	
    private XmlPullParser newPullParser() throws XmlPullParserException {
        if (factory == null) {
            factory = XmlPullParserFactory.newInstance();
        }
        return factory.newPullParser();
    }
	
    /**
     * Override this method if the page result value is determined by its tag, before child elements
     * are evaluated.
     * @throws XmlPullParserException 
     * @throws IOException 
     */
	protected T tagResultValue(XmlPullParser parser) throws XmlPullParserException, IOException {
		// Default behavior is that the result value is determined by evaluating all tags.
		handleUnknownTag(parser);
		return null;
	}

	/**
	 * Call this from start-tag event if this tag contains a single text node as its child. 
	 * @throws IOException 
	 * @throws XmlPullParserException 
	 */
	protected String tagTextValue(XmlPullParser parser) throws XmlPullParserException, IOException {
		StringTagHandler handler = new StringTagHandler(parser);
		return handler.getValue();
	}
	
	protected boolean tagBooleanValue(XmlPullParser parser) throws XmlPullParserException, IOException {
		BooleanTagHandler handler = new BooleanTagHandler(parser);
		return Boolean.TRUE.equals(handler.getValue());
	}
	
	protected void handleUnknownTag(XmlPullParser parser) throws XmlPullParserException, IOException {
		UnknownTagHandler handler = new UnknownTagHandler(parser);
		handler.getValue();
	}
	
	/**
	 * Consumes one element from its start tag to its matching end tag. Construct it while the
	 * parser sits on that start tag, because the name read here is what marks the element's end.
	 */
	protected class TagHandler<ValueType> {
		private final String tagName;
		private final XmlPullParser parser;
		private boolean handled = false;
		private ValueType value;
		
		public TagHandler(XmlPullParser parser) {
			this.parser = parser;
			this.tagName = parser.getName();
		}
		
		protected void unknownTag() throws XmlPullParserException, IOException {
			handleUnknownTag(parser);
		}
		
		/**
		 * Called when the start tag for a child element is encountered. 
		 * @throws IOException 
		 * @throws XmlPullParserException 
		 */
		protected void onStartTag(String tagName) throws XmlPullParserException, IOException {
			// do nothing
		}
		
		/** 
		 * Called when a text node is handled within this tag. If this text node is outside of any
		 * other tag, then this is the value of this tag.
		 * @throws IOException 
		 * @throws XmlPullParserException 
		 */
		protected void onText(String text) throws XmlPullParserException, IOException {
			// do nothing
		}
		
		/** 
		 * Called when the end tag for a child element is encountered.
		 * @throws IOException 
		 * @throws XmlPullParserException 
		 */
		protected void onEndTag(String tagName) throws XmlPullParserException, IOException {
			// do nothing
		}
		
		/**
		 * Runs at most once, so repeated getValue() calls do not advance the parser again.
		 */
		private void handle() throws XmlPullParserException, IOException {
			if (handled) {
				return;
			}
		    for (int event=parser.next();event != XmlPullParser.END_DOCUMENT; event=parser.next()) {
		    	switch (event) {
                case XmlPullParser.START_TAG:
                	LOG.v("Start tag: " + parser.getName());
                	onStartTag(parser.getName());
                	break;
                case XmlPullParser.TEXT:
                	LOG.v("Text node: " + parser.getText());
                	onText(parser.getText());                	
                	break;
                case XmlPullParser.END_TAG:
                	LOG.v("End tag: " + parser.getName());
                	String name = parser.getName();
                	// Matching is by name only, so a nested child with the same name as this
                	// element ends it early.
                	if (tagName.equals(name)) {
                		handled = true;
                		// This element is done. Return to the caller.
                		return;
                	}
                	// Never called for this element's own end tag.
                	onEndTag(parser.getName());
                	break;                	
			    }
		    }
		    // Reached only when the document ends before the matching end tag.
		    handled = true;
		}

		protected void setValue(ValueType value) {
			this.value = value;
		}
		
		protected ValueType getValueInternal() {
			return this.value;
		}

		public ValueType getValue() throws XmlPullParserException, IOException {
			handle();
			return this.value;
		}
		
		protected XmlPullParser getParser() {
			return this.parser;
		}
	}
	
	protected class StringTagHandler extends TagHandler<String> {
		public StringTagHandler(XmlPullParser parser) {
			super(parser);
		}
		
		@Override
		protected void onText(String text) throws XmlPullParserException, IOException {
			String value = getValueInternal();
			if (value == null) {
				setValue(text);
			} else {
				// Text can arrive split across several TEXT events, so the pieces are joined.
				setValue(value + text);
			}
		}	
	}

	protected class BooleanTagHandler extends TagHandler<Boolean> {
		public BooleanTagHandler(XmlPullParser parser) {
			super(parser);
		}
		
		@Override
		protected void onText(String text) throws XmlPullParserException, IOException {
			// The last text event wins, and any text other than "true" (ignoring case) gives
			// false.
			setValue(Boolean.parseBoolean(text));
		}
	}
	
	/**
	 * Adds no callbacks; used only to advance the parser past an element and its children.
	 */
	protected class UnknownTagHandler extends TagHandler<Void> {
		public UnknownTagHandler(XmlPullParser parser) {
			super(parser);
		}
	}
	
	/**
	 * Called with the parser on a top-level start tag; the returned handler must consume that
	 * element.
	 */
	protected abstract TagHandler<T> getRootTagHandler(XmlPullParser parser);

}
