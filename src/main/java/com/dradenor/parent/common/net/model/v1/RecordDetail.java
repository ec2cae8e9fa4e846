/*
 * Describes a search record's detail reply: an image with its size, record and OCR types,
 * picture-search results and an oral evaluation. The reply nests ImageInfo, PicSearch (with
 * per-question wrong-notebook entries) and OralEvalute. Each is created non-null, so they can be
 * read without null checks until they are replaced. Input is built only through buildInput from a
 * sid and a gzip flag, and it uses the URL constant as its path.
 */
package com.dradenor.parent.common.net.model.v1;

import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordDetail implements Serializable {
	
	/**
	 * Nested objects start as empty instances, not null.
	 */
	public ImageInfo imageInfo = new ImageInfo();
	public int recordType = 0;
	public int ocrType = 0;
	public PicSearch picSearch = new PicSearch();
	public OralEvalute oralEvalute = new OralEvalute();
	

	public static class ImageInfo implements Serializable {
		public String url = "";
		public int width = 0;
		public int height = 0;
	}

	public static class PicSearch implements Serializable {
		public int count = 0;
		public List<String> tids = new ArrayList<String>();
		public List<String> htmls = new ArrayList<String>();
		public List<String> jsons = new ArrayList<String>();
		public int gzip = 0;
		public List<WrongNotebookInfoItem> wrongNotebookInfo = new ArrayList<WrongNotebookInfoItem>();

		/** One question's place in the wrong-question notebook: inWrongNotebook 1 once added, with its wid. */
		public static class WrongNotebookInfoItem implements Serializable {
			public int inWrongNotebook = 0;
			public String wid = "";
			public String tid = "";
		}
	}

	public static class OralEvalute implements Serializable {
		public int rotateAngle = 0;
		/**
		 * expAreas holds plain Object items, so their shape is left to whatever fills the list.
		 */
		public List<Object> expAreas = new ArrayList<Object>();
	}

	/**
	 * A stored search record by its sid (the record list's items open it); gzip 1 asks for the
	 * compressed form that picSearch's gzip flag reports.
	 */
	public static class Input extends InputBase {
		/**
		 * Public, so other code can use the same path; the constructor assigns it to __url.
		 */
		public static final String URL = "/parentsearch/record/detail";
		public String sid;
		public int gzip;

		private Input(String sid, int gzip) {
			__aClass = RecordDetail.class;
			__url = URL;
			__method = 1;
			this.sid = sid;
			this.gzip = gzip;
		}

		@Override
		public Map<String, Object> getParams() {
			// Builds a new map with sid as given and gzip boxed to Integer; a null sid goes in as
			// a null value.
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("sid", sid);
			params.put("gzip", gzip);
			return params;
		}

		public static Input buildInput(String sid, int gzip) {
			return new Input(sid, gzip);
		}
	}
}
