/*
 * Models the practice book catalogue response as a tree of grades, each holding semesters, each
 * holding books. A separate default book carries one grade, semester and book as flat fields.
 * Input describes a request with no parameters to the books path and names this class as its
 * response type. A new instance holds empty lists, empty strings and zero ids rather than nulls.
 */
package com.dradenor.parent.common.net.model.v1;

import com.dradenor.parent.base.Config;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParentarithPracticeBooks implements Serializable{
    
    public List<BooksItem> books = new ArrayList<BooksItem>();
    /**
     * Holds the ids and names of one grade, semester and book directly, instead of pointing into
     * books.
     */
    public DefaultBook defaultBook = new DefaultBook() ;
    
    public static class DefaultBook implements Serializable{
        public int gradeId = 0 ;
        public String gradeName = "" ;
        public int semesterId = 0 ;
        public String semesterName = "" ;
        public int bookId = 0 ;
        public String bookName = "" ;
    }
    
    public static class BooksItem implements Serializable{
        public int gradeId = 0 ;
        public String gradeName = "" ;
        /**
         * Semesters under this grade; each semester holds its own list of books.
         */
        public List<SubSemestersItem> subSemesters = new ArrayList<SubSemestersItem>();
        
        public static class SubSemestersItem implements Serializable{
            public int semesterId = 0 ;
            public String semesterName = "" ;
            public List<SubBooksItem> subBooks = new ArrayList<SubBooksItem>();
            
            public static class SubBooksItem implements Serializable{
                public int bookId = 0 ;
                public String bookName = "" ;
            }
            
        }
        
    }
    
    public static class Input extends InputBase{
        public static final String URL = "/parentarith/practice/books";
        
        
        @Override
        public Map<String,Object> getParams(){
            // Sends no query parameters, so a new empty map is returned on each call.
            return new HashMap<String,Object>();
        }
        
        private Input(){
            this.__aClass = ParentarithPracticeBooks.class;
            this.__url = URL;
            // Leaves __pid unset, and toString takes its host from Config.getHost rather than
            // HostProvider.
            this.__method = 0;
        }
        
        @Override
        public String toString(){
            // Ends with a bare "?" because no parameters follow it.
            return Config.getHost() + "/parentarith/practice/books?";
        }
        
        public static Input buildInput(){
            return new Input();
        }
    }
    
}
