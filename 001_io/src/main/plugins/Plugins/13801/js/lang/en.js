var lang = {
    DeviceName:"Dehumidifier",
};
