/*
 * Immutable holder of a product's ID, name, description and price, all strings, built by
 * ChannelControl and read when a purchase starts.
 */
package com.evvidor.channelSDK.Android;

public class ProductInfo {
    private String ProductID;
    private String ProductName;
    private String ProductDes;
    /**
     * Kept as a string and passed unchanged as the order amount outside debug mode.
     */
    private String ProductPrice;

    public ProductInfo(String _id,String _name,String _des,String price)
    {
        ProductID=_id;
        ProductName=_name;
        ProductDes=_des;
        ProductPrice=price;
    }

    public String getProductID()
    {
        return ProductID;
    }

    public String getProductName()
    {
        return ProductName;
    }

    public String getProductDes()
    {
        return ProductDes;
    }

    public String getProductPrice()
    {
        return ProductPrice;
    }
}
