/*
 * Writes a TaggedKeyword's sections and keyword/value pairs to a text file and reads such a file
 * back into a TaggedKeyword. save opens the stream kept in saveStream, writes a timestamp comment,
 * then for each section a delimited header line followed by keyword=value lines; the helpers rely
 * on save having set taggedKeyword and saveStream first. load reads line by line, skips comment
 * and blank lines, rewrites msgid/msgstr lines into keyword=value form, and passes header lines to
 * handleSectionName, which creates and selects the current section. Both directions use the same
 * delimiter pair, square brackets unless the constructor replaces them.
 */
package xes.javalib.persistence;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Date;
import java.sql.Time;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.StringTokenizer;

import xes.javalib.error.AppException;
import xes.javalib.i18n.UtilI18N;

/**
* Does file I/O for the TaggedKeyword class.
*/
public class TaggedKeywordIO implements AppDefs
{
   /**
    * Set at the start of each save or load and read by every helper, so the helpers work only on
    * the object passed to the most recent call.
    */
   private TaggedKeyword taggedKeyword; 
   private File saveFile, loadFile; 
   /**
    * Non-null only while save is running; it is set back to null after closing or after a failure,
    * so finalize closes it only if it was left open.
    */
   private BufferedOutputStream saveStream;

   /**
    * During load, the section currently selected; reset to null at the start of each load so that
    * keyword lines before any header start the unnamed section.
    */
   private String sectionName = null;
   private String keywordName = null;
   private String keywordValue = null;

   /**
    * The same pair frames headers on save and marks headers on load, so a file must be read with
    * the delimiters it was written with.
    */
   private String sectionNameBegin = "[";
   private String sectionNameEnd   = "]";

/***********************************************************************/
   public TaggedKeywordIO() { }

/***********************************************************************/
   public TaggedKeywordIO( String start, String end)
   {
      // A null delimiter makes save and load throw NullPointerException when the delimiter is
      // used.
      sectionNameBegin = start;
      sectionNameEnd   = end;
   }

/***********************************************************************/
/**
* Saves a TaggedKeyword.
* Saves individual keyword values.<br>
*
* @param  fname               Filename registered externally. 
* @param  tagkey              TaggedKeyword object to be saved. 
* @exception AppException
*/
   public void save( String fname, TaggedKeyword tagkey) throws AppException
   {
      taggedKeyword = tagkey;

      saveFile = new File( fname);
      try {
         saveStream = new BufferedOutputStream( new FileOutputStream( saveFile));
      }
      catch ( IOException e) {
         System.err.println("IOException");
         System.err.println("Reason: " + e.getMessage());
         // Failure to open is reported as ERROR, while write and close failures are reported as
         // UNRECOVERABLE.
         throw new AppException( UtilI18N.getText("Msg.Tk.CouldNotOpen", new String[]{fname}), AppException.ERROR);
      }

      try {
         saveTimestamp();
         saveBySection();
      }
      catch ( AppException e) {
         // Closes quietly and clears the field before rethrowing, so the write error is the one
         // reported and finalize does not close the stream again.
         try {
            saveStream.close();
         }
         catch ( IOException e1) { }
         saveStream = null;
         throw e;
      }

      try {
         saveStream.close();
      }
      catch ( IOException e) {
         System.err.println("IOException");
         System.err.println("Reason: " + e.getMessage());
         throw new AppException( UtilI18N.getText("Msg.Tk.CouldNotClose", new String[]{fname}), AppException.UNRECOVERABLE);
      }

      // Null here marks that no save is in progress.
      saveStream = null;
   }

/***********************************************************************/
   private void saveTimestamp() throws AppException
   {
      // MessageFormat indexes the arguments, so {1} takes the Time and {0} the Date, printing the
      // time first; the leading '#' makes load skip this line as a comment.
      String timeStampFormat = "# File saved at {1, time} on {0, date}";
      String lineSeparator = System.getProperty("line.separator");
      String outbuf;
      long gmt = System.currentTimeMillis();
      Object[] timeStamp = {new Date(gmt), new Time(gmt)};

      outbuf = MessageFormat.format( timeStampFormat, timeStamp);
      // Two separators leave a blank line after the timestamp, which load ignores.
      outbuf += lineSeparator + lineSeparator;
      try {
         saveStream.write( outbuf.getBytes());
      }
      catch ( IOException e) {
         System.err.println("IOException");
         System.err.println("Reason: " + e.getMessage());
         throw new AppException( UtilI18N.getText("Msg.Tk.CouldNotWrite", new String[]{saveFile.getName()}), AppException.UNRECOVERABLE);
      }
   }

/***********************************************************************/
   private void saveBySection() throws AppException
   {
      String sectionName;
      String lineSeparator = System.getProperty("line.separator");
      Enumeration e;

      try {
         e = taggedKeyword.getSectionNames();
         while ( e.hasMoreElements()) {
            sectionName = (String) e.nextElement();
            // Passing lineSeparator.length() as the byte count works because the separator
            // characters are single bytes. Each section thus gets a blank line, then a header such
            // as "[Fonts]", then its pairs.
            saveStream.write( lineSeparator.getBytes(), 0, lineSeparator.length());
            saveStream.write( sectionNameBegin.getBytes());
            saveStream.write( sectionName.getBytes());
            saveStream.write( sectionNameEnd.getBytes());
            saveStream.write( lineSeparator.getBytes(), 0, lineSeparator.length());
            saveKeyValuePairs( sectionName);
         }
      }
      catch ( IOException e1) {
         System.err.println("IOException");
         System.err.println("Reason: " + e1.getMessage());
         throw new AppException( UtilI18N.getText("Msg.Tk.CouldNotWrite", new String[]{saveFile.getName()}), AppException.UNRECOVERABLE);
      }
   }

/***********************************************************************/
/**
* Saves key-value pairs by section.
*
* @param  sectionName         The name of the section.
*/
   public void saveKeyValuePairs( String sectionName) throws AppException
   {
      String keyword, value;
      StringBuffer sb;
      Enumeration e;
      String lineSeparator = System.getProperty("line.separator");
      String outbuf;

      try {
         // Selecting the section first makes getKeywordNames and getText read from it. This public
         // method writes to saveStream, so it only works while a save is in progress.
         taggedKeyword.selectSection( sectionName);
         e = taggedKeyword.getKeywordNames();
         while ( e.hasMoreElements()) {
            keyword = (String) e.nextElement();
            value = taggedKeyword.getText( keyword);
            sb = new StringBuffer( keyword);
            sb.append( "=");
            // StringBuffer.append writes a null value as the four letters "null".
            sb.append( value);
            outbuf = sb.append( lineSeparator).toString();

            saveStream.write( outbuf.getBytes());
         }
      }
      catch ( IOException e1) {
         System.err.println("IOException");
         System.err.println("Reason: " + e1.getMessage());
         throw new AppException( UtilI18N.getText("Msg.Tk.CouldNotWrite", new String[]{saveFile.getName()}), AppException.UNRECOVERABLE);
      }
      catch ( AppException e1) {
         // Rethrown unchanged so errors from the TaggedKeyword reach the caller of save.
         throw e1;
      }
   }

/***********************************************************************/
/**
* Loads a TaggedKeyword.
* Loads individual keyword values.<br>
*
* @param  fname               Filename registered externally. 
* @param  tagkey              TaggedKeyword object to be loaded. 
* @exception AppException
*/
   public void load( String fname, TaggedKeyword tagkey) throws AppException
   {
      String line;
      int tokenCount;
      long lineno = 0;
      BufferedReader loadReader = null;
      StringTokenizer st;
      StringBuffer tmp = null;
      StringBuffer buffer;
      int i = 0, index = 0;
      int len;

      String spcStr, tabStr;
      String eqlSpc, eqlTab, spcEql, tabEql;
      String msgidsq, msgstrsq;
      String spcQuote, quote;

      // Builds the patterns used below: "= ", "=\t", " =", "\t=", "msgid \"", "msgstr \"", " \""
      // and a lone quote.
      spcStr = new StringBuffer().append(' ').toString();
      tabStr = new StringBuffer().append('\t').toString();
      eqlSpc = new StringBuffer("=").append(spcStr).toString();
      eqlTab = new StringBuffer("=").append(tabStr).toString();
      spcEql = new StringBuffer(spcStr).append("=").toString();
      tabEql = new StringBuffer(tabStr).append("=").toString();
      msgidsq = new StringBuffer("msgid").append(" \"").toString();
      msgstrsq = new StringBuffer("msgstr").append(" \"").toString();
      spcQuote = new StringBuffer(" \"").toString();
      quote = new StringBuffer("\"").toString();

      taggedKeyword = tagkey;
      sectionName = null;

      loadFile = new File( fname);
      try {
         loadReader = new BufferedReader( new FileReader( loadFile));

         while ( (line = loadReader.readLine()) != null) {
            // Counts physical lines for the syntax error message; the continuation line read for a
            // msgid join is not counted.
            lineno++;
// handle comments:
            if ( line.startsWith( "#") || line.startsWith( ";"))
               continue;

// handle po file boilerplate:
            if ( line.startsWith( "length"))
               continue;

// join a "msgid \"W_" line with the line that follows it:
            if ( line.startsWith( "msgid \"W_")) {
               // Drops the last character, the closing quote, and appends the next raw line: msgid
               // "W_abc" followed by "def" becomes msgid "W_abc"def", which the quote removal
               // below turns into W_abcdef.
               len = line.length();
               line = line.substring(0, len - 1);
               String lnt = loadReader.readLine();
               line = line + lnt;
            }

// handle special characters:
            tmp = new StringBuffer(line.trim());   // WARNING!  This removes tabs from po lines!!!
            // Removes one whitespace character beside '=' per pass and repeats until none is left,
            // so "key  =  value" becomes "key=value".
            while ((index = tmp.toString().indexOf(eqlSpc)) != -1)
               tmp.deleteCharAt(index + 1);
            while ((index = tmp.toString().indexOf(eqlTab)) != -1)
               tmp.deleteCharAt(index + 1);
            while ((index = tmp.toString().indexOf(spcEql)) != -1)
               tmp.deleteCharAt(index);
            while ((index = tmp.toString().indexOf(tabEql)) != -1)
               tmp.deleteCharAt(index);
            // A msgid prefix is removed outright, while a msgstr prefix is replaced by '=', so
            // msgstr "Text" ends up as =Text once the quotes are gone.
            while ((index = tmp.toString().indexOf(msgidsq)) != -1)
               tmp.delete(index, index + msgidsq.length());
            while ((index = tmp.toString().indexOf(msgstrsq)) != -1) {
               tmp.delete(index, index + msgstrsq.length());
               tmp.insert(index, "=");
            }
            while ((index = tmp.toString().indexOf(spcQuote)) != -1)
               tmp.delete(index, index + spcQuote.length());
            // Every double quote is removed, so no value loaded this way can keep a literal quote.
            while ((index = tmp.toString().indexOf(quote)) != -1)
               tmp.delete(index, index + quote.length());

            // Trims spaces and tabs left at the ends by the deletions above.
            while (tmp.toString().endsWith(spcStr))
               tmp.deleteCharAt(tmp.toString().length() - 1);
            while (tmp.toString().startsWith(spcStr))
               tmp.deleteCharAt(0);
            while (tmp.toString().endsWith(tabStr))
               tmp.deleteCharAt(tmp.toString().length() - 1);
            while (tmp.toString().startsWith(tabStr))
               tmp.deleteCharAt(0);

            line = tmp.toString();

// ignore blank lines:
            if ( line.length() == 0)
               continue;

// section name or keyword:

            if ( line.startsWith( sectionNameBegin) && line.endsWith( sectionNameEnd)) {
               // A line framed by the delimiters, such as "[Fonts]", switches the current section;
               // every other non-blank line is a keyword line.
               handleSectionName( line);
            }
            else {
               // Keyword lines before any header go into a section named by the bare delimiter
               // pair, "[]" by default.
               if (sectionName == null)
                  handleSectionName(sectionNameBegin + sectionNameEnd);

// load keyword names
               st = new StringTokenizer( line, "=");
               // StringTokenizer skips empty tokens, so "=x" gives one token, "x", and a line made
               // only of '=' gives zero tokens and raises the syntax error.
               tokenCount = st.countTokens();

// Must have at least one token:
               if ( tokenCount < 1) {
                  throw new AppException( UtilI18N.getText("Msg.Tk.UnrecognizedSyntax",
                     new String[]{String.valueOf(lineno), loadFile.getName()}), AppException.UNRECOVERABLE);
               }

// Store keyword and value:
               keywordName = st.nextToken();

               // Tokens after the first are rejoined with '=', so "url=a=b" stores keyword "url"
               // with value "a=b"; because empty tokens are dropped, "a==b" stores "a" with value
               // "b". A line without '=' stores its keyword with a null value.
               if ( tokenCount > 1) {
                  keywordValue = st.nextToken();
                  for ( i = 2; i < tokenCount; i++) {
                     buffer = new StringBuffer( keywordValue);
                     buffer.append( "=");
                     buffer.append( st.nextToken());
                     keywordValue = buffer.toString();
                  }
               }
               else
                  keywordValue = null;

               tagkey.setText( keywordName, keywordValue);
            }
         }

         loadReader.close();
      }
      catch ( IOException e) {
         System.err.println("IOException");
         System.err.println("Reason: " + e.getMessage());

         // Any IOException while opening or reading becomes an UNRECOVERABLE error naming the
         // file; a syntax AppException passes through unchanged, and in both cases the finally
         // block closes the reader.
         AppException ae = new AppException( AppException.UNRECOVERABLE);
         ae.appendMsg( UtilI18N.getText("Msg.IOerror"));
         ae.appendMsg( UtilI18N.getText("FileName", new String[]{loadFile.getName()}));
         throw ae;
      }
      finally {
         try {
            if ( loadReader != null)
               loadReader.close();
         }
         catch ( IOException e) { }
      }
   }

   private void handleSectionName( String sectionName) throws AppException
   {
      // Strips the delimiters by length, so "[Fonts]" becomes "Fonts"; the bare pair "[]" is kept
      // whole as the section name.
      if (!sectionName.equals(sectionNameBegin + sectionNameEnd)) {
         sectionName = sectionName.substring( sectionNameBegin.length());
         sectionName = sectionName.substring( 0, sectionName.length() - sectionNameEnd.length());
      }
      this.sectionName = sectionName;
      taggedKeyword.createSection( sectionName);
      taggedKeyword.selectSection( sectionName);
   }

/***********************************************************************/
   protected void finalize()
   {
      // Closes a stream that save left open.
      if ( saveStream != null) {
         try {
            saveStream.close();
         }
         catch ( IOException e) { }
      }
   }
}
