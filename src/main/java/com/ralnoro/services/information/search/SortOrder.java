/*
 * Defines the sort keys for listings of public objects, maps request tokens to them and builds a
 * Comparator that applies them in turn. getSortOrder matches a token case-insensitively against
 * each constant's string value, and getComparator wraps the chosen keys in ObjectComparator. That
 * comparator uses NAME then TYPE when given null, and PATH then TYPE whenever PATH is requested.
 * Unless sorting by path, folders go ahead of non-folders before any key is tried, and the first
 * key giving a nonzero result decides. A static flag shared by all callers records whether sorting
 * is enabled, and the comparator never reads it.
 */
package com.ralnoro.services.information.search;

import com.ralnoro.nls.collator.SASCollatorFactory;
import com.ralnoro.nls.collator.SASStringComparator;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.FolderUtil;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.information.publicobject.DetailsProcessorInterface;
import com.ralnoro.services.information.publicobject.PublicObjectInterface;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;

import java.rmi.RemoteException;
import java.util.Comparator;
import java.util.Date;

public enum SortOrder
{
  /**
   * Each constant carries the token used in requests; DESCRIPTION's token is DESC, so getSortOrder
   * and valueOf accept different strings for it.
   */
  NAME("NAME"),  TYPE("TYPE"),  DESCRIPTION("DESC"),  CREATED_DATE("CREATEDDATE"),  MODIFIED_DATE("MODIFIEDDATE"),  PATH("PATH");
  
  /**
   * Localized labels read from the resource bundle when the enum initializes; the comparator does
   * not use them.
   */
  public static final String SORT_BY_NAME = RB.getStringResource("SortOrder.NameSort.txt");
  public static final String SORT_BY_TYPE = RB.getStringResource("SortOrder.TypeSort.txt");
  public static final String SORT_BY_DESC = RB.getStringResource("SortOrder.DescriptionSort.txt");
  public static final String SORT_BY_CREATEDATE = RB.getStringResource("SortOrder.CreatedDateSort.txt");
  public static final String SORT_BY_MODIFIEDDATE = RB.getStringResource("SortOrder.ModifiedDateSort.txt");
  public static final String SORT_BY_PATH = RB.getStringResource("SortOrder.PathSort.txt");
  private String sortValue;
  /**
   * Process-wide switch shared by every caller, readable only through isSortingEnabled.
   */
  private static boolean _sortingEnabled = true;
  
  private SortOrder(String sortValue)
  {
    this.sortValue = sortValue;
  }
  
  public String getStringValue()
  {
    return this.sortValue;
  }
  
  public static SortOrder[] getDefaultOrder()
  {
    // A new array on each call, so a caller that changes it does not alter later defaults.
    return new SortOrder[] { NAME, TYPE };
  }
  
  public static boolean isSortingEnabled()
  {
    return _sortingEnabled;
  }
  
  public static void setSortingEnabled(boolean sortingAllowed)
  {
    _sortingEnabled = sortingAllowed;
  }
  
  /**
   * A null sortItem throws NullPointerException and an unknown token returns null; for example
   * "desc" gives DESCRIPTION while "DESCRIPTION" gives null.
   */
  public static SortOrder getSortOrder(String sortItem)
  {
    if (sortItem.equalsIgnoreCase(NAME.getStringValue())) {
      return NAME;
    }
    if (sortItem.equalsIgnoreCase(TYPE.getStringValue())) {
      return TYPE;
    }
    if (sortItem.equalsIgnoreCase(DESCRIPTION.getStringValue())) {
      return DESCRIPTION;
    }
    if (sortItem.equalsIgnoreCase(CREATED_DATE.getStringValue())) {
      return CREATED_DATE;
    }
    if (sortItem.equalsIgnoreCase(MODIFIED_DATE.getStringValue())) {
      return MODIFIED_DATE;
    }
    if (sortItem.equalsIgnoreCase(PATH.getStringValue())) {
      return PATH;
    }
    return null;
  }
  
  public static Comparator<PublicObjectInterface> getComparator(SortOrder[] order)
  {
    return new ObjectComparator(order);
  }
  
  private static class ObjectComparator
    implements Comparator<PublicObjectInterface>
  {
    private SortOrder[] _order;
    
    /**
     * The array is kept by reference, so a caller that changes it later also changes how this
     * comparator sorts.
     */
    ObjectComparator(SortOrder[] order)
    {
      if (order == null) {
        this._order = SortOrder.getDefaultOrder();
      } else {
        // Sorting by path replaces any other requested order
        if (isSortByPathOption(order))
        {
          // For example {NAME, PATH} becomes {PATH, TYPE}, and TYPE then breaks ties between
          // objects with the same path.
          this._order = new SortOrder[] { SortOrder.PATH, SortOrder.TYPE };
        }
        else
        {
          this._order = order;
        }
      }
    }
    
    /**
     * Linear scan that compare repeats on every call; an empty array returns false.
     */
    private boolean isSortByPathOption(SortOrder[] order)
    {
      for (int i = 0; i < order.length; i++) {
        if (SortOrder.PATH.equals(order[i])) {
          return true;
        }
      }
      return false;
    }
    
    public int compare(PublicObjectInterface object1, PublicObjectInterface object2)
    {
      int result = 0;
      try
      {
        // Folders come before other objects unless sorting by path
        if (!isSortByPathOption(this._order))
        {
          // A folder compared with a non-folder is decided here, before any key, whatever the
          // requested order.
          boolean isFolder1 = FolderUtil.isFolder(object1);
          
          boolean isFolder2 = FolderUtil.isFolder(object2);
          if ((isFolder1) && (!isFolder2)) {
            return -1;
          }
          if ((!isFolder1) && (isFolder2)) {
            return 1;
          }
        }
        // An empty, non-null order skips the loop and returns 0, so only the folder check orders
        // objects.
        for (int j = 0; j < this._order.length; j++)
        {
          // Reset so that a key which never sets result, such as a missing date, counts as a tie
          // and the next key decides.
          result = 0;
          switch (this._order[j])
          {
          case NAME: 
            result = object1.getName().compareToIgnoreCase(object2.getName());
            
            break;
          case TYPE: 
            TypeDescriptorInterface typeDesc1 = object1.getTypeDescriptor();
            // The missing-descriptor check on object1 comes first, so when both descriptors are
            // missing the result is -1 in either argument order.
            if (typeDesc1 == null) {
              return -1;
            }
            String type1 = typeDesc1.getTypeName();
            // Keeps the text before the first dot, e.g. "Report.Table" becomes "Report"; a leading
            // dot (index 0) keeps the whole name.
            int index = type1.indexOf('.');
            if (index > 0) {
              type1 = type1.substring(0, index);
            }
            TypeDescriptorInterface typeDesc2 = object2.getTypeDescriptor();
            if (typeDesc2 == null) {
              return 1;
            }
            String type2 = typeDesc2.getTypeName();
            index = type2.indexOf('.');
            if (index > 0) {
              type2 = type2.substring(0, index);
            }
            result = type1.compareToIgnoreCase(type2);
            
            break;
          case DESCRIPTION: 
            DetailsProcessorInterface descDetails1 = (DetailsProcessorInterface)object1.getProcessorInterface("com.ralnoro.services.information.publicobject.DetailsProcessorInterface");
            if (descDetails1 == null) {
              return -1;
            }
            DetailsProcessorInterface descDetails2 = (DetailsProcessorInterface)object2.getProcessorInterface("com.ralnoro.services.information.publicobject.DetailsProcessorInterface");
            if (descDetails2 == null) {
              return 1;
            }
            String desc1 = descDetails1.getDescription();
            String desc2 = descDetails2.getDescription();
            // Case-sensitive, unlike NAME; if either description is null the result stays 0 and
            // the next key decides.
            if ((desc1 != null) && (desc2 != null)) {
              result = desc1.compareTo(desc2);
            }
            break;
          case CREATED_DATE: 
            DetailsProcessorInterface createDetails1 = (DetailsProcessorInterface)object1.getProcessorInterface("com.ralnoro.services.information.publicobject.DetailsProcessorInterface");
            DetailsProcessorInterface createDetails2 = (DetailsProcessorInterface)object2.getProcessorInterface("com.ralnoro.services.information.publicobject.DetailsProcessorInterface");
            // Missing details or dates count as equal rather than earlier.
            Date createDate1 = createDetails1 == null ? null : createDetails1.getCreateDate();
            Date createDate2 = createDetails2 == null ? null : createDetails2.getCreateDate();
            if ((createDate1 != null) && (createDate2 != null)) {
              result = createDate1.compareTo(createDate2);
            }
            break;
          case MODIFIED_DATE: 
            DetailsProcessorInterface modifyDetails1 = (DetailsProcessorInterface)object1.getProcessorInterface("com.ralnoro.services.information.publicobject.DetailsProcessorInterface");
            DetailsProcessorInterface modifyDetails2 = (DetailsProcessorInterface)object2.getProcessorInterface("com.ralnoro.services.information.publicobject.DetailsProcessorInterface");
            
            Date modifyDate1 = modifyDetails1 == null ? null : modifyDetails1.getModifyDate();
            Date modifyDate2 = modifyDetails2 == null ? null : modifyDetails2.getModifyDate();
            if ((modifyDate1 != null) && (modifyDate2 != null)) {
              result = modifyDate1.compareTo(modifyDate2);
            }
            break;
          case PATH: 
            // Compare path segments in turn; a path that is a prefix of the other sorts first
            String[] leftElements = getObjectPath(object1).split("/");
            String[] rightElements = getObjectPath(object2).split("/");
            // A new collator is created for each comparison and compares segments in locale order
            // rather than by raw code units.
            SASStringComparator stringComparator = SASCollatorFactory.createCollator();
            int k = 0;
            for (; k < leftElements.length; k++)
            {
              // The left path is longer with an equal prefix, e.g. "a/b/c" against "a/b" gives 1.
              if (k >= rightElements.length)
              {
                result = 1;
                break;
              }
              result = stringComparator.compare(leftElements[k], rightElements[k]);
              if (result != 0) {
                break;
              }
            }
            // The right path is longer, e.g. "a/b" against "a/b/c": the loop ends at k=2, which is
            // below 3, so the result is -1.
            if ((result == 0) && (k < rightElements.length)) {
              result = -1;
            }
            
            break;
          default:
            break;
          }
          if (result != 0) {
            return result;
          }
        }
        return 0;
      }
      catch (Exception e)
      {
        // compare cannot throw the checked ServiceException or RemoteException, so any failure,
        // including a null name, aborts the sort as an unchecked exception.
        throw new RuntimeException(e);
      }
    }
    
    private String getObjectPath(PublicObjectInterface object)
      throws ServiceException, RemoteException
    {
      // Uses the PathUrl display path when there is one; otherwise it recurses up through the
      // containers joining names with "/", e.g. "Shared/Sales", and stops at an object with no
      // container.
      PathUrl url = object.getPathUrl();
      if (url == null)
      {
        PublicObjectInterface parent = object.getContainer();
        if (parent == null) {
          return object.getName();
        }
        return getObjectPath(parent) + "/" + object.getName();
      }
      String path = url.getDisplayPath();
      
      return path;
    }
    
    /**
     * An overload taking two objects, not an override of Object.equals; it treats a 0 from compare
     * as equal.
     */
    public boolean equals(PublicObjectInterface object1, PublicObjectInterface object2)
    {
      int result = compare(object1, object2);
      return result == 0;
    }
  }
}
