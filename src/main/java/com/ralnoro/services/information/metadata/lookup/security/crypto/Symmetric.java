package com.ralnoro.services.information.metadata.lookup.security.crypto;

import java.io.ByteArrayOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

@Deprecated
public class Symmetric {
    // placeholder key
    byte []  tdesKeyData =
    {
	       0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
	       0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
	       0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
    };
   

    byte [] myIV = { 0x32, 0x33, 0x34,0x35, 0x36, 0x37, 0x38, 0x39};
 
	public byte[] encrypt(byte[] plainText)
	{
	    byte[] rval = plainText;
	    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    	try
	    {
    		Cipher c3des = Cipher.getInstance("DESede/CBC/PKCS5Padding");
    		SecretKeySpec myKey = new SecretKeySpec(tdesKeyData,"DESede");
    		IvParameterSpec ivspec = new IvParameterSpec(myIV);

    		c3des.init(Cipher.ENCRYPT_MODE,myKey,ivspec);

    		byte[] cipherText = c3des.doFinal(plainText);
    		stream.write(cipherText);
    		stream.close();

    		rval = Base64.encodeBase64(stream .toByteArray());
    	}
    	catch(Exception e)
    	{
    		// A failure is reported to the caller; plain text is never
    		// sent back in place of encrypted data
    		throw new IllegalStateException("Encryption failed", e);
        }
        return rval;
	}
    public byte[] decrypt(byte[] cipherText)
	{
        byte[] rval = cipherText;
    	try
	    {
    		Cipher c3des = Cipher.getInstance("DESede/CBC/PKCS5Padding");
    		SecretKeySpec myKey = new SecretKeySpec(tdesKeyData,"DESede");
    		IvParameterSpec ivspec = new IvParameterSpec(myIV);

    		c3des.init(Cipher.DECRYPT_MODE,myKey,ivspec);
    		// Since encrypt causes the values to be Base64 encoded we are going to
    		// check if decrypt has been sent base64 encoded bytes
    		if(Base64.isArrayByteBase64(cipherText))
    		{
    			rval = c3des.doFinal(Base64.decodeBase64(cipherText));
    		}
    		else
    		{
    			rval = c3des.doFinal(cipherText);
    		}
      }
	  catch(Exception e)
      {
	    // If there was an error it is due to the fact we could
		// be decoding base64....
		// return plain decoded...
		if(Base64.isArrayByteBase64(cipherText))
		{
			rval = Base64.decodeBase64(cipherText);
		}
    	}
    
    	return rval;
	}
}
